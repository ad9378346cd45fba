/*
 * Teleports the owning player to the spot where this hook lands on a block, in place of the pull
 * used by the parent hook. Each tick runs the parent update first and stops if the hook is gone or
 * its owner is not a player. It then checks, on the server only, for the landed flag that
 * onHitBlock sets. A landed hook moves the player, plays a sound and shows a burst of portal
 * particles at both the old and new spots, then removes itself.
 */
package net.elmeno.hookshot.entity.custom;

import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.util.ParticleHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class EndershotHookProjectileEntity extends HookshotHookProjectileEntity {
    /**
     * Set before the player moves, so the teleport happens at most once per hook even if it stays
     * landed.
     */
    private boolean hasTeleported = false;

    public EndershotHookProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    public EndershotHookProjectileEntity(Level level, LivingEntity owner) {
        super(ModEntities.ENDERSHOT_HOOK.get(), level, owner);
    }

    @Override
    public void tick() {
        super.tick();

        // Removed covers a hook that was just killed after teleporting or removed during the
        // parent tick; an owner that is missing or not a player gets no teleport and no particles.
        if (isRemoved() || !(getOwner() instanceof Player player)) return;

        // Teleport the owner once the hook has landed
        this.handleTeleportation(player);

        // Play Particles
        if (this.random.nextFloat() < 0.5f) this.spawnEnderhookParticles(this.position());
    }

    private void handleTeleportation(Player player) {
        // Only server-side, only after onHitBlock has set inGround, and only on the first such
        // tick.
        if (this.level().isClientSide || !this.inGround || this.hasTeleported) return;

        this.hasTeleported = true;
        // Read before the move so the first sound and particles mark where the player left from.
        Vec3 oldPlayerPos = player.position();

        // Particles at start of teleport
        this.spawnTeleportPoof(oldPlayerPos);

        // Sound at start of teleport
        this.level().playSound(null,
                oldPlayerPos.x, oldPlayerPos.y, oldPlayerPos.z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
                1.0f, 1.0f
        );

        // The player lands on the hook's exact coordinates; the position is read again afterwards
        // so the effects follow where the player actually ended up.
        player.teleportTo(this.getX(), this.getY(), this.getZ());

        Vec3 newPlayerPos = player.position();

        // Particles at destination
        this.spawnTeleportPoof(newPlayerPos);

        // Sound at destination
        this.level().playSound(null,
                newPlayerPos.x, newPlayerPos.y, newPlayerPos.z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
                1.0f, 1.0f
        );

        // Removing the hook makes the next tick return early at the isRemoved check.
        this.kill();
    }

    private void spawnTeleportPoof(Vec3 pos) {
        // Twenty particles spread within plus or minus 0.75 on x and z and up to 1 above; for
        // example a roll of 0.9 gives dx = (0.9 - 0.5) * 1.5 = 0.6, and velocities stay within 0.1
        // sideways and 0.2 upward.
        for(int j = 0; j < 20; ++j) {
            double dx = (random.nextDouble() - 0.5) * 1.5;
            double dy = random.nextDouble();
            double dz = (random.nextDouble() - 0.5) * 1.5;
            double vx = (random.nextDouble() - 0.5) * 0.2;
            double vy = random.nextDouble() * 0.2;
            double vz = (random.nextDouble() - 0.5) * 0.2;
            ParticleHelper.spawnParticle(this.level(), ParticleTypes.PORTAL, pos.x + dx, pos.y + dy, pos.z + dz, vx, vy, vz);
        }
    }

    private void spawnEnderhookParticles(Vec3 pos) {
        // One motionless particle 0.4 below the hook, drawn on about half of the ticks.
        ParticleHelper.spawnParticle(this.level(), ParticleTypes.PORTAL, pos.x, pos.y - 0.4, pos.z, 0, 0, 0);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);

        // While retracting, only the parent's hit handling applies and no teleport is set up.
        if (this.getShouldRetract()) return;

        // Stop pulling and mark the hook as landed so the next tick teleports the owner
        this.setPulling(false);
        // This flag is what handleTeleportation checks on the next tick.
        this.inGround = true;
    }

    // Does nothing since Enderhook instead teleports the player instead of pulling them like normal hookshots
    @Override
    public void pullOwnerTowardsHookshot(Player player) {
    }

    @Override
    public void setProperties(ItemStack stack, double maxRange, double maxVelocity, float pitch, float yaw, float roll, float launchSpeed) {
        super.setProperties(stack, maxRange, maxVelocity, pitch, yaw, roll, launchSpeed);

        this.hookshotStack = stack;

    }
}
