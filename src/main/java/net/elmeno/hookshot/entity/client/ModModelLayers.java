package net.elmeno.hookshot.entity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
    /**
     * The one model layer that all three hooks are drawn from.
     */
    public static final ModelLayerLocation HOOKSHOT_LAYER =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("hookshot", "hookshot_hook"), "main");
}
