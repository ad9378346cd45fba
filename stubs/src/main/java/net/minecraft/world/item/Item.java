// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class Item {
    /**
     * Properties are ignored, so fireResistant and stacksTo change nothing here.
     */
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /**
     * Built from the registry name, as in item.hookshot.hookshot.
     */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public boolean isEnchantable(ItemStack stack) { return true; }
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
    /**
     * Always true here, with no check of what the enchantment supports.
     */
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) { return true; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return true;
    }

    public static class Properties {
        public Properties fireResistant() { return this; }
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}
