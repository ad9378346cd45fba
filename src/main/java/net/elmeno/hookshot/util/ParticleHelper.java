package net.elmeno.hookshot.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ParticleHelper {
    public static void spawnParticle(Level level, ParticleOptions particle, double xpos, double ypos, double zpos, double xvelocity, double yvelocity, double zvelocity) {
        // A client level only spawns the particle locally.
        if (level.isClientSide) {
            level.addParticle(particle, xpos, ypos, zpos, xvelocity, yvelocity, zvelocity);
        }

        // A server level sends one particle to nearby clients; a count of 0 makes the three values its
        // velocity, at speed 1. The two branches never both run.
        if (level instanceof ServerLevel world) {
            int particleCount = 0;
            world.sendParticles(particle, xpos, ypos, zpos, particleCount, xvelocity, yvelocity, zvelocity, 1.0);
        }

    }
}
