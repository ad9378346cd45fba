/*
 * Runs a grappling-hook projectile that flies straight from a player, sticks only to allowed
 * blocks and then pulls its owner toward it. If the hook hits any other block or goes past its
 * range, it flies back to the owner's hand instead. Each tick, tick finds the owner, then the
 * server checks the owner's state and the pull, then the retract movement runs. setProperties must
 * be called before the hook flies, because it supplies the stack, range and speed. kill and
 * removal from the level restore the owner's gravity and clear the shot-hook flags.
 */
package net.elmeno.hookshot.entity.custom;

import java.util.UUID;

import javax.annotation.Nullable;

import net.elmeno.hookshot.Hookshot;
import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.config.HookshotConfig;
import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.item.custom.BaseHookshotItem;
import net.elmeno.hookshot.network.packet.HookshotRetractingS2CPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class HookshotHookProjectileEntity extends AbstractArrow {
    /**
     * The value is applied in onAddedToLevel, so a base damage set before the hook is added to a
     * level is overwritten.
     */
    private static final double BASE_DAMAGE = 2.0;
    /**
     * AbstractArrow multiplies velocity by this factor while in water, so 1.0 keeps the hook at
     * full speed underwater.
     */
    private static final float WATER_INERTIA = 1.0f;

    /**
     * Compared by reference against the held items, so only the exact ItemStack object that fired
     * the hook keeps it alive.
     */
    protected ItemStack hookshotStack;
    private boolean isPulling = false;
    private double maxRange = 0.0;
    private double maxSpeed = 0.0;
    /**
     * Starts high so the overshoot check in handleBlockCollision cannot fire before the first real
     * distance is stored.
     */
    private double prevDistance = 30.0;
    private boolean shouldRetract = false;
    private UUID shootingPlayerUUID;
    private InteractionHand usedItemHand;
    private float shooterPitch;

    public HookshotHookProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    public HookshotHookProjectileEntity(Level level, LivingEntity shooter) {
        this(ModEntities.HOOKSHOT_HOOK.get(), level, shooter);
    }

    protected HookshotHookProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level, LivingEntity shooter) {
        // Spawns half a block below eye height and passes an empty pickup stack.
        super(entityType, shooter.getX(), shooter.getEyeY() - 0.5f, shooter.getZ(), level, ItemStack.EMPTY, null);
        setOwner(shooter);
        this.shootingPlayerUUID = shooter.getUUID();
        this.usedItemHand = shooter.getUsedItemHand();
    }

    public void setShootingPlayerUUID(UUID uuid) {
        this.shootingPlayerUUID = uuid;
    }

    @Nullable
    public Player getShootingPlayer() {
        // On the server the lookup goes through the server's player list; on the client it can
        // only find players loaded in this level.
        if (this.shootingPlayerUUID == null) return null;
        if (!this.level().isClientSide && this.level().getServer() != null) {
            return this.level().getServer().getPlayerList().getPlayer(this.shootingPlayerUUID);
        }
        return this.level().getPlayerByUUID(this.shootingPlayerUUID);
    }

    protected AABB makeBoundingBox() {
        float size = 0.5f;
        // The box is 0.5 wide and spans from 0.2 to 0.5 above the entity's position, so it is only
        // 0.3 tall.
        return new AABB(
                getX() - size / 2,
                getY() + 0.2,
                getZ() - size / 2,
                getX() + size / 2,
                getY() + size,
                getZ() + size / 2
        );
    }

    @Nullable
    public InteractionHand getActiveItemHand() {
        return this.usedItemHand;
    }

    public void setActiveItemHand(InteractionHand hand) {
        this.usedItemHand = hand;
    }

    public boolean getShouldRetract() {
        return this.shouldRetract;
    }

    public void setShouldRetract(boolean value) {
        this.shouldRetract = value;
    }

    public float getShooterPitch() {
        return this.shooterPitch;
    }

    public void setShooterPitch(float pitch) {
        // The pitch is stored negated, so a pitch of 30 passed in is read back as -30.
        this.shooterPitch = -1 * pitch;
    }

    public boolean isPulling() {
        return this.isPulling;
    }

    public void setPulling(boolean pulling) {
        this.isPulling = pulling;
    }

    public boolean canChangeDimensions(Level oldLevel, Level newLevel) {
        return false;
    }

    @Override
    public void tick() {
        // super.tick moves the hook and handles hits before the owner checks run, so onHitBlock
        // may already have set pulling or retracting this tick.
        super.tick();

        Player player = getOwner() instanceof Player owner ? owner : getShootingPlayer();
        if (player == null) {
            // Only the server kills the hook, because removal is synced to clients and a
            // client-side kill would desync.
            if (!this.level().isClientSide) {
                this.kill();
            }
            return;
        }

        if (!this.level().isClientSide && player.level() != this.level()) {
            this.kill();
            return;
        }

        handlePlayerOwner(player);

        // Only call handleRetracting if the entity hasn't been removed
        if (!this.isRemoved()) {
            handleRetracting(player);
        }
    }

    public void handlePlayerOwner(Player player) {
        playPullingSound(player);
        handleServerSideLogic(player);
    }

    private void playPullingSound(Player player) {
        // Even ticks only, so the chain sound plays at most every other tick, centred on the
        // owner's block.
        if (tickCount % 2 == 0) {
            BlockPos currentPos = player.blockPosition();
            this.level().playSound(null,
                    currentPos.getX(), currentPos.getY(), currentPos.getZ(),
                    SoundEvents.CHAIN_HIT,
                    SoundSource.PLAYERS,
                    0.5f, 1.0f
            );
        }
    }

    private void handleServerSideLogic(Player player) {
        if (!this.level().isClientSide) {
            handleOwnerState(player);
            handlePullingMovement(player);
        }
    }

    private void handleOwnerState(Player player) {
        if (shouldTerminateHookshot(player)) {
            this.kill();
        } else if (!shouldRetract && player.distanceTo(this) > maxRange) {
            shouldRetract = true;

            // Notify clients about the retraction
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new HookshotRetractingS2CPacket(this.getId(), this.shouldRetract)
            );
        }
    }

    protected boolean shouldTerminateHookshot(Player player) {
        // The hook lives for at most 50 ticks, and it also ends when the owner dies or no longer
        // holds the firing stack in either hand.
        return player.isDeadOrDying() ||
                this.tickCount >= 50 ||
                (player.getMainHandItem() != hookshotStack && player.getOffhandItem() != hookshotStack);
    }

    private void handlePullingMovement(Player player) {
        if ((player.getMainHandItem() == hookshotStack || player.getOffhandItem() == hookshotStack) && this.isPulling) {
            pullOwnerTowardsHookshot(player);
        }
    }

    private void handleRetracting(Player player) {
        if (shouldRetract) {
            // Get appropriate retract position using stored hand
            InteractionHand hand = usedItemHand != null ? usedItemHand : InteractionHand.MAIN_HAND;
            Vec3 handPos = getHookshotHoldPosition(1.0f, player, hand);

            // Base retract position is slightly up from hand position
            handPos = new Vec3(handPos.x, handPos.y + 0.3, handPos.z);

            // Calculate movement toward hand position
            Vec3 hookPos = this.position();
            Vec3 direction = handPos.subtract(hookPos);

            double retractSpeed = 1.2;

            // Moves at a fixed 1.2 blocks per tick toward a point 0.3 above the hand, with no
            // physics, so blocks on the path cannot stop the return.
            this.setDeltaMovement(direction.normalize().scale(retractSpeed));

            this.setNoPhysics(true);

            // Remove hookshot when close enough to hand
            if (player.distanceTo(this) < 1.5) {
                this.kill();
            }
        }
    }

    public void pullOwnerTowardsHookshot(Player player) {
        // Gravity stays off until kill or removal turns it back on.
        player.setNoGravity(true);

        // For example, a maxSpeed of 4.5 gives 0.5 blocks per tick along the line from the owner's
        // mid-height to the hook.
        double pullSpeed = maxSpeed / 9;
        Vec3 distance = this.position().subtract(player.position().add(0, player.getBbHeight() / 2, 0));

        Vec3 motion = distance.normalize()
                .multiply(pullSpeed, pullSpeed, pullSpeed);

        motion = adjustMotionForGroundLevel(distance, motion);
        motion = adjustMotionForUpwardMovement(distance, player, motion);

        // Clearing fallDistance every tick means no fall damage builds up during the pull;
        // hurtMarked makes the server send the new velocity to the owner's client.
        player.fallDistance = 0.0f;
        player.setDeltaMovement(motion);
        player.hurtMarked = true;

        handleBlockCollision(distance);

        // Stored after handleBlockCollision so that the next tick compares against this tick's
        // distance.
        prevDistance = distance.length();
    }

    private Vec3 adjustMotionForGroundLevel(Vec3 distance, Vec3 motion) {
        // When the hook is level with the owner's centre (less than 0.1 apart vertically),
        // vertical motion is dropped so the owner does not bob.
        if (Math.abs(distance.y) < 0.1) {
            return new Vec3(motion.x, 0, motion.z);
        }
        return motion;
    }

    private Vec3 adjustMotionForUpwardMovement(Vec3 distance, Entity target, Vec3 motion) {
        // For a 0.6-wide owner the limit is length(0.3, 0, 0.3) / 1.4, about 0.303, so when the
        // owner is almost straight below or above the hook, only vertical motion is kept.
        if (new Vec3(distance.x, 0, distance.z).length() <
                new Vec3(target.getBbWidth() / 2, 0, target.getBbWidth() / 2).length() / 1.4) {
            return new Vec3(0, motion.y, 0);
        }
        return motion;
    }

    private void handleBlockCollision(Vec3 distance) {
        // The first case ends the pull when the gap grows again after being under 1 block, meaning
        // the owner passed the hook. The second ends it when the owner is within 0.3 blocks
        // horizontally.
        if (distance.length() > prevDistance && prevDistance < 1) {
            this.kill();
        } else if (new Vec3(distance.x, 0, distance.z).length() < 0.3) {
            this.kill();
        }
    }

    @Override
    public void onRemovedFromLevel() {
        super.onRemovedFromLevel();
        // This covers removal paths that skip kill, using the saved UUID rather than the owner
        // reference.
        resetOwnerGravity(getShootingPlayer());
    }

    private void resetOwnerGravity(@Nullable Player player) {
        if (!this.level().isClientSide && player != null) {
            player.setNoGravity(false);
        }
    }

    @Override
    protected void onHitBlock(@NotNull BlockHitResult blockHitResult) {
        BlockState hitState = this.level().getBlockState(blockHitResult.getBlockPos());
        // A disallowed block skips super.onHitBlock, so the hook never sticks and flies back
        // instead of pulling.
        if (!isValidHookshotTarget(hitState)) {
            this.setPulling(false);
            this.setShouldRetract(true);

            if (!level().isClientSide && this.getOwner() instanceof Player player) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                        new HookshotRetractingS2CPacket(this.getId(), true)
                );
            }
            return;
        }

        super.onHitBlock(blockHitResult);
        this.setPulling(true);
    }

    private boolean isValidHookshotTarget(BlockState blockState) {
        HookshotConfig config = Hookshot.CONFIG;
        // With no config, or with the limit turned off, every block is a target. With the limit on
        // and an empty or null list, no block is.
        if (config == null) return true;
        if (!config.limitHookshotTargets) return true;
        if (config.hookshotTargetAllowlist == null || config.hookshotTargetAllowlist.isEmpty()) return false;

        for (String configuredTarget : config.hookshotTargetAllowlist) {
            if (configuredTarget == null) continue;
            String target = configuredTarget.trim();
            // Entries are trimmed, and null or blank entries are skipped.
            if (target.isEmpty()) continue;

            if (target.startsWith("#")) {
                // Tag-based matching, e.g. "#c:ores", "#c:plates", "#c:gems", "#c:metals"
                ResourceLocation id = ResourceLocation.tryParse(target.substring(1));
                // An entry that does not parse as a resource location is ignored rather than
                // failing the whole check.
                if (id != null && blockState.is(TagKey.create(Registries.BLOCK, id))) {
                    return true;
                }
            } else {
                // Exact block ID matching, e.g. "minecraft:stone"
                ResourceLocation id = ResourceLocation.tryParse(target);
                // An ID that names no registered block matches nothing.
                if (id != null && BuiltInRegistries.BLOCK.getOptional(id).map(blockState::is).orElse(false)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setProperties(ItemStack stack, double maxRange, double maxVelocity, float pitch, float yaw, float roll, float launchSpeed) {
        // Validation runs first, so bad values throw before the hook is launched or any field is
        // set.
        validateProperties(maxRange, maxVelocity);

        // With pitch 0 and yaw 0 the direction is (0, 0, 1). Roll is added to pitch only for the
        // vertical part.
        float x = -Mth.sin(yaw * Mth.DEG_TO_RAD) * Mth.cos(pitch * Mth.DEG_TO_RAD);
        float y = -Mth.sin((pitch + roll) * Mth.DEG_TO_RAD);
        float z = Mth.cos(yaw * Mth.DEG_TO_RAD) * Mth.cos(pitch * Mth.DEG_TO_RAD);

        // Zero inaccuracy.
        this.shoot(x, y, z, launchSpeed, 0);

        this.hookshotStack = stack;
        this.maxRange = maxRange;
        this.maxSpeed = maxVelocity;
    }

    private void validateProperties(double maxRange, double maxVelocity) {
        if (maxRange <= 0) {
            throw new IllegalArgumentException("Maximum range must be greater than 0");
        }

        if (maxVelocity <= 0) {
            throw new IllegalArgumentException("Maximum velocity must be greater than 0");
        }
    }

    @Override
    public void kill() {
        // Owner cleanup runs before super.kill, while the owner can still be found through this
        // entity.
        if (!this.level().isClientSide) {
            resetOwnerState();
        }
        super.kill();
    }

    private void resetOwnerState() {
        Player player = getOwner() instanceof Player owner ? owner : getShootingPlayer();
        if (player != null) {
            player.setNoGravity(false);
            // Velocity is zeroed only mid-pull and in the same level, so a normal retract does not
            // stop the player.
            if (this.isPulling && player.level() == this.level()) {
                player.setDeltaMovement(Vec3.ZERO);
                player.hurtMarked = true;
            }
            clearShotHookFlags(player);
        }

        this.isPulling = false;

        if (hookshotStack != null) {
            hookshotStack.set(ModComponents.SHOT_HOOK.get(), false);
        }
    }

    private void clearShotHookFlags(Player player) {
        // Every hookshot item in the inventory has its shot flag cleared, not just the stack that
        // fired this hook.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.getItem() instanceof BaseHookshotItem && Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK.get()))) {
                stack.set(ModComponents.SHOT_HOOK.get(), false);
            }
        }
    }

    @Override
    public boolean isNoGravity() {
        // Always true, so the hook flies in a straight line even though tick asks the parent for
        // gravity.
        return true;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderAtSqrDistance(double distance) {
        double maxDistance = this.getBoundingBox().getSize() * 4.0;
        if (Double.isNaN(maxDistance)) {
            maxDistance = 4.0;
        }
        // If the box size is 0.5, the limit is 0.5 × 4 × 64 = 128 blocks, compared squared (16384)
        // against the squared distance. A NaN size falls back to 256 blocks.
        maxDistance *= 64.0;
        return distance < maxDistance * maxDistance;
    }

    @Override
    public boolean shouldRender(double pX, double pY, double pZ) {
        return super.shouldRender(pX, pY, pZ);
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.METAL_HIT;
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        this.setBaseDamage(HookshotHookProjectileEntity.BASE_DAMAGE);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (this.shootingPlayerUUID != null) {
            compound.putUUID("ShootingPlayerUUID", this.shootingPlayerUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("ShootingPlayerUUID")) {
            this.shootingPlayerUUID = compound.getUUID("ShootingPlayerUUID");
        }
    }

    protected ItemStack getPickupItem() {
        // The hook never yields an item and cannot be picked up.
        return ItemStack.EMPTY;
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    protected boolean tryPickup(Player pPlayer) {
        return false;
    }

    @Override
    protected float getWaterInertia() {
        return WATER_INERTIA;
    }

    public Vec3 getHookshotHoldPosition(float pPartialTicks, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        Item item = itemStack.getItem();

        if (!(item instanceof BaseHookshotItem)) {
            // If the given hand does not hold a hookshot, the other hand is used.
            hand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        }

        HumanoidArm mainArm = player.getMainArm();
        boolean mainHandIsActive = (mainArm == HumanoidArm.RIGHT && hand == InteractionHand.MAIN_HAND) ||
                (mainArm == HumanoidArm.LEFT && hand == InteractionHand.OFF_HAND);
        // The offset is -0.22 when the hook is in the right-side arm, and +0.22 for the left.
        double sideOffset = 0.22 * (mainHandIsActive ? -1.0 : 1.0);

        // At partialTicks 1 this yields the midpoint between the current and previous pitch.
        float pitch = Mth.lerp(pPartialTicks * 0.5f, player.getXRot(), player.xRotO) * Mth.DEG_TO_RAD;
        float bodyYaw = Mth.lerp(pPartialTicks, player.yBodyRotO, player.yBodyRot) * Mth.DEG_TO_RAD;

        if (!player.isFallFlying() && !player.isAutoSpinAttack()) {
            if (player.isVisuallySwimming()) {
                return player.getPosition(pPartialTicks).add(new Vec3(sideOffset, 0.2, -0.15).xRot(-pitch).yRot(-bodyYaw));
            } else {
                // A 1.8-tall standing owner gives a hand height of 0.8 above the feet.
                double handHeight = player.getBoundingBox().getYsize() - 1.0;
                double forwardOffset = player.isCrouching() ? -0.2 : 0.07;
                return player.getPosition(pPartialTicks).add(new Vec3(sideOffset, handHeight, forwardOffset).yRot(-bodyYaw));
            }
        } else {
            Vec3 view = player.getViewVector(pPartialTicks);
            Vec3 motion = player.getDeltaMovement();
            double motionSqr = motion.horizontalDistanceSqr();
            double viewSqr = view.horizontalDistanceSqr();
            float roll;
            if (motionSqr > 0.0 && viewSqr > 0.0) {
                // cosAngle is the cosine of the angle between horizontal motion and view. The sign
                // of the cross product picks the roll direction.
                double cosAngle = (motion.x * view.x + motion.z * view.z) / Math.sqrt(motionSqr * viewSqr);
                double cross = motion.x * view.z - motion.z * view.x;
                // For example, motion (1, 0, 0) with view (0, 0, 1) gives cosAngle 0 and cross 1,
                // so roll is +π/2.
                roll = (float)(Math.signum(cross) * Math.acos(cosAngle));
            } else {
                roll = 0.0F;
            }

            return player.getPosition(pPartialTicks).add(new Vec3(sideOffset, -0.11, 0.85).zRot(-roll).xRot(-pitch).yRot(-bodyYaw));
        }
    }
}
