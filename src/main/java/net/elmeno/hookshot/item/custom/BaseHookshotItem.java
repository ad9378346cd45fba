/*
 * Shared server-side flow for firing a grappling hook: use spawns a hook projectile at the hand,
 * sets the SHOT_HOOK data component on the held stack, starts a cooldown and tells nearby clients
 * which player and hand own the hook. Subclasses supply the projectile settings and the name
 * color. While the flag is set, isHookShotActive blocks another shot from either hand, and
 * inventoryTick counts ticks per stack so the flag clears itself after RESET_TIME_TICKS.
 * Enchanting is refused on the table, by book and by enchantment check.
 */
package net.elmeno.hookshot.item.custom;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.elmeno.hookshot.network.packet.HookshotOwnerS2CPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class BaseHookshotItem extends Item {
    /**
     * 200 ticks is ten seconds at the normal 20 ticks per second.
     */
    protected static final int RESET_TIME_TICKS = 200;

    /**
     * Ticks counted per stack while its shot flag is set; weak keys let an entry go once the stack
     * is no longer referenced.
     */
    private final Map<ItemStack, Integer> hookTimers = new WeakHashMap<>();

    public BaseHookshotItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public boolean isEnchantable(ItemStack pStack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return false;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack pStack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 4;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player player, InteractionHand pHand) {
        if(!pLevel.isClientSide) {
            ItemStack itemstack = player.getItemInHand(pHand);

            // Checks both hands, so holding two hook items cannot put out two hooks at once.
            if (isHookShotActive(player)) {
                return InteractionResultHolder.fail(itemstack);
            }

            UUID playerUUID = player.getUUID();
            HookshotHookProjectileEntity projectile = new HookshotHookProjectileEntity(pLevel, player);
            Vec3 handPos = projectile.getHookshotHoldPosition(1.0f, player, pHand);

            projectile.setOwner(player);
            // Horizontal position follows the hand; height is fixed half a block below the eyes.
            projectile.setPos(handPos.x, player.getEyeY() - 0.5, handPos.z);

            setProjectileProperties(projectile, itemstack, player);

            projectile.setActiveItemHand(pHand);
            player.startUsingItem(pHand);
            pLevel.addFreshEntity(projectile);
            player.getCooldowns().addCooldown(this, 50);
            // isHookShotActive and inventoryTick read this flag; without it the player could fire
            // again as soon as the 50-tick cooldown ends.
            setShotFlag(itemstack, true);

            // The player and everyone tracking them get the projectile id, owner UUID, hand and
            // pitch.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new HookshotOwnerS2CPacket(projectile.getId(), playerUUID,
                            pHand, player.getXRot()));
        }

        playShootSound(pLevel, player);

        player.awardStat(Stats.ITEM_USED.get(this));
        // The client also reaches here and returns consume without spawning anything; fail is
        // returned only on the server when a hook is already out.
        return InteractionResultHolder.consume(player.getItemInHand(pHand));
    }

    protected abstract void setProjectileProperties(HookshotHookProjectileEntity projectile, ItemStack itemstack, Player player);

    public boolean isHookShotActive(Player player) {
        return Boolean.TRUE.equals(player.getItemInHand(InteractionHand.MAIN_HAND).get(ModComponents.SHOT_HOOK.get()))
                || Boolean.TRUE.equals(player.getItemInHand(InteractionHand.OFF_HAND).get(ModComponents.SHOT_HOOK.get()));
    }

    public void setShotFlag(ItemStack itemstack, boolean flag) {
        itemstack.set(ModComponents.SHOT_HOOK.get(), flag);

        if(!flag) {
            hookTimers.remove(itemstack);
        }
    }

    public void playShootSound(Level level, Player player) {
        // Pitch is 1 divided by a random value in 0.8 to 1.2, so it falls between about 0.83 and
        // 1.25.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.CROSSBOW_SHOOT,
                SoundSource.PLAYERS, 1.0f, 1.0f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
    }

    @Override
    public void inventoryTick(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.inventoryTick(pStack, pLevel, pEntity, pSlotId, pIsSelected);

        // Counting runs only on the server and only for stacks in a player's inventory.
        if (pLevel.isClientSide || !(pEntity instanceof Player player)) return;

        if (!Boolean.TRUE.equals(pStack.get(ModComponents.SHOT_HOOK.get()))) {
            hookTimers.remove(pStack);
            return;
        }

        // Clear the shot flag once the hook has been out for RESET_TIME_TICKS
        int elapsedTicks = hookTimers.getOrDefault(pStack, 0) + 1;

        // Example: the first flagged tick stores 1, tick 199 stores 199, and tick 200 reaches the
        // limit, clears the flag and removes the entry instead of storing 200.
        if (elapsedTicks >= RESET_TIME_TICKS) {
            setShotFlag(pStack, false);
            return;
        }

        hookTimers.put(pStack, elapsedTicks);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Keeps the held item from replaying its equip animation when its data, such as the shot
        // flag, changes.
        return false;
    }

    @Override
    public MutableComponent getName(ItemStack stack) {
        MutableComponent itemName = (MutableComponent) super.getName(stack);

        // The color comes from the subclass, so each hook type shows its name in its own color.
        return itemName.withStyle(getColorForType(stack));
    }

    protected abstract ChatFormatting getColorForType(ItemStack stack);
}
