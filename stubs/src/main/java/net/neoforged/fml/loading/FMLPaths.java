// Stand-in for NeoForge's FMLPaths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of(".");

    public static void setGameDir(Path dir) { gameDir = dir; }
    /**
     * Not absolute, unlike NeoForge's paths.
     */
    public Path get() { return gameDir.resolve("config"); }
}
