// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    public Player(EntityType<? extends Player> type, Level level) { super(type, level); }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    /**
     * Fixed false here; the game reads these from the player's pose and state.
     */
    public boolean isFallFlying() { return false; }
    public boolean isAutoSpinAttack() { return false; }
    public boolean isVisuallySwimming() { return false; }
    public boolean isCrouching() { return false; }

    /**
     * Moves, then ticks every stack in the inventory and the cooldowns.
     */
    @Override
    public void tick() {
        super.tick();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            // Empty slots are ticked too, through air's empty method; the game skips empty stacks.
            stack.getItem().inventoryTick(stack, level(), this, slot, slot == inventory.selected);
        }
        cooldowns.tick();
    }
}
