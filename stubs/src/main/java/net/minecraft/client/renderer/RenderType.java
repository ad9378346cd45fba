// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name and texture, unlike Minecraft's RenderType, which also carries render state.
 */
public record RenderType(String name, @Nullable ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType lineStrip() { return new RenderType("line_strip", null); }
}
