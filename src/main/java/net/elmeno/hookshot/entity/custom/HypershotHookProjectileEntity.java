/*
 * Hook variant registered as its own entity type, which reuses all of the parent's flight, pull
 * and retract behaviour but has a longer life.
 */
package net.elmeno.hookshot.entity.custom;

import net.elmeno.hookshot.entity.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HypershotHookProjectileEntity extends HookshotHookProjectileEntity {
    public HypershotHookProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    public HypershotHookProjectileEntity(Level level, LivingEntity shooter) {
        super(ModEntities.HYPERSHOT_HOOK.get(), level, shooter);
    }

    @Override
    public void setProperties(ItemStack stack, double maxRange, double maxVelocity, float pitch, float yaw, float roll, float launchSpeed) {
        super.setProperties(stack, maxRange, maxVelocity, pitch, yaw, roll, launchSpeed);
        this.hookshotStack = stack;
    }

    @Override
    protected boolean shouldTerminateHookshot(Player player) {
        // The lifetime check is an exact match at tick 100 instead of the parent's 50-tick limit;
        // the death and held-stack checks are the same.
        return player.isDeadOrDying() ||
                this.tickCount == 100 ||
                (player.getMainHandItem() != hookshotStack && player.getOffhandItem() != hookshotStack);
    }
}
