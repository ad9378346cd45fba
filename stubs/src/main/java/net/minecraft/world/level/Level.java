// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private static final BlockState AIR = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("air")).defaultBlockState();

    public final boolean isClientSide;
    public final List<Played> sounds = new ArrayList<>();
    public final List<Played> particles = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Random random = new Random();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    /**
     * A sound or particle, where it was played and, for a particle, its motion.
     */
    public record Played(Object what, double x, double y, double z, double... motion) {
    }

    @Nullable
    public MinecraftServer getServer() { return null; }
    public Random getRandom() { return random; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public boolean addFreshEntity(Entity entity) {
        // Always true; a second entity with the same id replaces the first in the map, where the
        // game refuses a duplicate UUID and returns false.
        entities.put(entity.getId(), entity);
        entity.onAddedToLevel();
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
        entity.onRemovedFromLevel();
    }

    @Nullable
    public Entity getEntity(int id) { return entities.get(id); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Entity entity : entities.values()) {
            if (entity instanceof Player player && player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only records the sound and where it played; the excluded player, source, volume and
        // pitch are dropped.
        sounds.add(new Played(sound, x, y, z));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Played(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    /**
     * Saves every entity's old position, then counts and runs each one's tick.
     */
    public void tick() {
        Iterable<Entity> ticking = getAllEntities();
        ticking.forEach(Entity::setOldPosAndRot);
        for (Entity entity : ticking) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
        }
    }
}
