/*
 * Basic hook item that keeps the base firing flow unchanged, passing 15 and 10, the player's pitch
 * and yaw, then 0 and 1.5F to the projectile, with a blue name.
 */
package net.elmeno.hookshot.item.custom;

import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HookshotItem extends BaseHookshotItem {

    public HookshotItem(Properties properties) {
        super(properties);
    }

    @Override
    protected void setProjectileProperties(HookshotHookProjectileEntity projectile, ItemStack itemstack, Player player) {
        projectile.setProperties(itemstack, 15, 10, player.getXRot(), player.getYRot(), 0, 1.5F);
    }

    @Override
    protected ChatFormatting getColorForType(ItemStack stack) {
        return ChatFormatting.BLUE;
    }
}
