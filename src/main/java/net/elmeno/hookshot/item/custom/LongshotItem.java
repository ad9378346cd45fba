/*
 * Hook item that keeps the base firing flow unchanged and differs from HookshotItem only in
 * passing 30 instead of 15 to the projectile and in its light purple name.
 */
package net.elmeno.hookshot.item.custom;

import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LongshotItem extends BaseHookshotItem {
    public LongshotItem(Properties properties) {
        super(properties);
    }

    @Override
    protected void setProjectileProperties(HookshotHookProjectileEntity projectile, ItemStack itemstack, Player player) {
        projectile.setProperties(itemstack, 30, 10, player.getXRot(), player.getYRot(), 0, 1.5F);
    }

    @Override
    protected ChatFormatting getColorForType(ItemStack stack) {
        return ChatFormatting.LIGHT_PURPLE;
    }
}
