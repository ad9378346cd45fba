// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        // Mirrors the entity into the client level at once; Minecraft sends it to tracking
        // players.
        ClientLevel client = Minecraft.getInstance().level;
        if (client != null) {
            Entity copy = entity.getType().create(client);
            copy.setId(entity.getId());
            copy.setUUID(entity.getUUID());
            copy.setPos(entity.getX(), entity.getY(), entity.getZ());
            copy.setDeltaMovement(entity.getDeltaMovement());
            copy.setXRot(entity.getXRot());
            copy.setYRot(entity.getYRot());
            if (entity instanceof AbstractArrow arrow && arrow.getOwner() != null) {
                ((AbstractArrow) copy).setOwner(client.getEntity(arrow.getOwner().getId()));
            }
            client.addFreshEntity(copy);
        }
        // Minecraft gives false for an already used UUID.
        return true;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xOffset, double yOffset, double zOffset, double speed) {
        // A count of 0 sends one particle moving by the offsets times the speed; else each is spread
        // around the spot by the offsets and moves at random by the speed.
        if (count == 0) addParticle(particle, x, y, z, xOffset * speed, yOffset * speed, zOffset * speed);
        for (int i = 0; i < count; i++) {
            addParticle(particle, x + getRandom().nextGaussian() * xOffset, y + getRandom().nextGaussian() * yOffset,
                    z + getRandom().nextGaussian() * zOffset, getRandom().nextGaussian() * speed, getRandom().nextGaussian() * speed, getRandom().nextGaussian() * speed);
        }
        // Minecraft returns how many players received the particles, not the count.
        return count;
    }
}
