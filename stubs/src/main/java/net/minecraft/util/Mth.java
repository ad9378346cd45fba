// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    /**
     * Exact Math.sin here, unlike the game's lookup-table sine.
     */
    public static float sin(float radians) { return (float) Math.sin(radians); }
    public static float cos(float radians) { return (float) Math.cos(radians); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
