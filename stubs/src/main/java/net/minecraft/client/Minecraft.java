// Stand-in for Minecraft's client.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    /**
     * Exists from class load here, unlike Minecraft, which sets it only when its client starts.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public ClientLevel level;

    public static Minecraft getInstance() { return INSTANCE; }
}
