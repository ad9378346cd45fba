/*
 * Client-only setup for hook visuals: when the client starts, each of the three hook entity types
 * is bound to the same renderer and the custom item properties are added. A separate handler
 * registers the hook model's layer definition so it can be built from createBodyLayer.
 */
package net.elmeno.hookshot.events;

import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.entity.client.ModModelLayers;
import net.elmeno.hookshot.entity.client.entities.HookEntityModel;
import net.elmeno.hookshot.entity.client.entities.HookEntityRenderer;
import net.elmeno.hookshot.util.ModItemProperties;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "hookshot", value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // All three hook types share one renderer, so a change to HookEntityRenderer changes how
        // every hook looks.
        EntityRenderers.register(ModEntities.HOOKSHOT_HOOK.get(), HookEntityRenderer::new);
        EntityRenderers.register(ModEntities.ENDERSHOT_HOOK.get(), HookEntityRenderer::new);
        EntityRenderers.register(ModEntities.HYPERSHOT_HOOK.get(), HookEntityRenderer::new);

        ModItemProperties.addCustomItemProperties();
    }

    @SubscribeEvent
    public static void registerLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The model layer key is bound to the function that builds its geometry.
        event.registerLayerDefinition(ModModelLayers.HOOKSHOT_LAYER, HookEntityModel::createBodyLayer);
    }
}
