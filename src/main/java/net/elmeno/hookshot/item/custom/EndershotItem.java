/*
 * Endershot hook item: use repeats the base firing flow step for step but spawns an
 * EndershotHookProjectileEntity, so because this override never calls super, a change to the base
 * use must be made here as well. It passes 20 and 10, the player's pitch and yaw, then 0 and 1.5F
 * to the projectile, and shows its name in dark green.
 */
package net.elmeno.hookshot.item.custom;

import java.util.UUID;

import net.elmeno.hookshot.entity.custom.EndershotHookProjectileEntity;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.elmeno.hookshot.network.packet.HookshotOwnerS2CPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class EndershotItem extends BaseHookshotItem {
    public EndershotItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player player, InteractionHand pHand) {
        if(!pLevel.isClientSide) {
            ItemStack itemstack = player.getItemInHand(pHand);

            // Fails only on the server, when either hand already holds a stack whose shot flag is
            // set.
            if (isHookShotActive(player)) {
                return InteractionResultHolder.fail(itemstack);
            }

            UUID playerUUID = player.getUUID();
            // The only step that differs from the base use; the projectile is then handled through
            // the base projectile type.
            EndershotHookProjectileEntity projectile = new EndershotHookProjectileEntity(pLevel, player);
            Vec3 handPos = projectile.getHookshotHoldPosition(1.0f, player, pHand);

            projectile.setOwner(player);
            projectile.setPos(handPos.x, player.getEyeY() - 0.5, handPos.z);

            setProjectileProperties(projectile, itemstack, player);

            projectile.setActiveItemHand(pHand);
            player.startUsingItem(pHand);
            pLevel.addFreshEntity(projectile);
            player.getCooldowns().addCooldown(this, 50);
            // Set after spawning, so from the next inventory tick the base timer counts toward
            // clearing it.
            setShotFlag(itemstack, true);

            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new HookshotOwnerS2CPacket(projectile.getId(), playerUUID,
                            pHand, player.getXRot()));
        }

        playShootSound(pLevel, player);

        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResultHolder.consume(player.getItemInHand(pHand));
    }

    @Override
    protected void setProjectileProperties(HookshotHookProjectileEntity projectile, ItemStack itemstack, Player player) {
        // Same numbers as HookshotItem except 20 in place of 15.
        projectile.setProperties(itemstack, 20, 10, player.getXRot(), player.getYRot(), 0, 1.5F);
    }

    @Override
    protected ChatFormatting getColorForType(ItemStack stack) {
        return ChatFormatting.DARK_GREEN;
    }
}
