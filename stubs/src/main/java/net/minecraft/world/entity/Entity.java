// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot, yRot;
    private boolean noGravity, removed;
    public double xo, yo, zo;
    public float xRotO;
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;
    protected final Random random = new Random();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + type.eyeHeight; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo, yo, zo).add(position.subtract(new Vec3(xo, yo, zo)).scale(partialTick));
    }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    public Vec3 getViewVector(float partialTick) {
        // The partial tick is ignored and the current rotation is used; the game blends the old
        // and new rotation.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }

    protected AABB makeBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.height, getZ() + half);
    }

    public AABB getBoundingBox() { return makeBoundingBox(); }
    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    /**
     * Moves by the motion, adding gravity unless it is off; a fall stops on top of a block.
     */
    public void tick() {
        // The game's Entity.tick does not move the entity; here every entity moves, falls by 0.08
        // per tick unless gravity is off, and stops on top of any non-air block.
        Vec3 motion = isNoGravity() ? deltaMovement : deltaMovement.add(0, -0.08, 0);
        Vec3 next = position.add(motion);
        if (motion.y < 0 && !level.getBlockState(BlockPos.containing(next.x, next.y, next.z)).isAir()) {
            next = new Vec3(next.x, Math.floor(next.y) + 1, next.z);
            motion = new Vec3(motion.x, 0, motion.z);
        }
        deltaMovement = motion;
        setPos(next.x, next.y, next.z);
    }

    public boolean isRemoved() { return removed; }
    public void kill() { discard(); }

    public void discard() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
    }

    public void onAddedToLevel() {
    }

    public void onRemovedFromLevel() {
    }

    public boolean shouldRender(double x, double y, double z) {
        double distance = position.distanceTo(new Vec3(x, y, z));
        return shouldRenderAtSqrDistance(distance * distance);
    }

    /**
     * A fixed 64-block range here; the game scales the range by the bounding box size.
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 64.0 * 64.0; }

    /**
     * Only subclass data is written; the game also saves position, motion and rotation.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
