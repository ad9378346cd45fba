// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Entity {
    protected boolean inGround;
    private Entity owner;
    private double baseDamage = 2.0;
    private boolean noPhysics;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level,
                            ItemStack pickupItem, @Nullable ItemStack firedFromWeapon) {
        // The pickup item and the weapon are ignored here.
        this(type, level);
        setPos(x, y, z);
    }

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    @Nullable
    public Entity getOwner() { return owner != null && !owner.isRemoved() ? owner : null; }

    /**
     * Sets the motion to the unit direction times the velocity and faces the arrow along it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // Inaccuracy is ignored; the game adds random spread.
        Vec3 motion = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, Math.sqrt(motion.horizontalDistanceSqr()))));
    }

    /**
     * Steps along the motion in tenths of a block; unless physics is off, the first block met is
     * hit and the arrow stays at the hit point.
     */
    @Override
    public void tick() {
        // Unlike the game's arrow, there is no air drag, water drag or entity hit; only a non-air
        // block stops it.
        if (inGround && !noPhysics) return;
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.05, 0));
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        int steps = (int) Math.ceil(motion.length() / 0.1);
        for (int step = 1; step <= steps && !noPhysics; step++) {
            Vec3 point = start.add(motion.scale((double) step / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!level().getBlockState(pos).isAir()) {
                setPos(point.x, point.y, point.z);
                onHitBlock(new BlockHitResult(point, pos));
                return;
            }
        }
        setPos(start.x + motion.x, start.y + motion.y, start.z + motion.z);
    }

    protected void onHitBlock(BlockHitResult result) {
        inGround = true;
        setDeltaMovement(Vec3.ZERO);
        level().playSound(null, getX(), getY(), getZ(), getDefaultHitGroundSoundEvent(), SoundSource.NEUTRAL, 1.0f, 1.0f);
    }

    protected SoundEvent getDefaultHitGroundSoundEvent() { return SoundEvents.ARROW_HIT; }

    protected abstract ItemStack getDefaultPickupItem();

    protected boolean tryPickup(Player player) { return false; }
    protected float getWaterInertia() { return 0.6f; }
    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }
    public void setNoPhysics(boolean noPhysics) { this.noPhysics = noPhysics; }
}
