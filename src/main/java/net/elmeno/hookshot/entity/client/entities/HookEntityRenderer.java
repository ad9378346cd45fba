/*
 * Renders a hook entity on the client in two passes. First the baked model is drawn inside a
 * pushed pose that is turned by the entity's yaw and the shooter's pitch. Then a line strip runs
 * from the shooter's hand to the hook in the unturned pose. The chain needs the shooting player
 * and hand, which the client's copy learns from packets; until the player is known, only the model
 * is drawn.
 */
package net.elmeno.hookshot.entity.client.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.elmeno.hookshot.entity.client.ModModelLayers;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/**
 * Draws the hook, turned along its flight, and a chain from the shooter's hand to it.
 */
public class HookEntityRenderer extends EntityRenderer<HookshotHookProjectileEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hookshot", "textures/entity/hookshot_hook.png");
    /**
     * Number of segments; the strip has CHAIN_LINKS + 1 vertices, 17 here.
     */
    private static final int CHAIN_LINKS = 16;

    private final HookEntityModel model;

    public HookEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new HookEntityModel(context.bakeLayer(ModModelLayers.HOOKSHOT_LAYER));
    }

    @Override
    public void render(HookshotHookProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // The turn is scoped by push and pop, so the chain drawn afterwards stays in the unturned
        // frame centred on the hook.
        poseStack.pushPose();
        // The shooter pitch is stored negated, so it is turned back here to tilt the tip the way the
        // shooter looked.
        poseStack.mulPose(new Quaternionf().rotationYXZ(entity.getYRot() * Mth.DEG_TO_RAD,
                -entity.getShooterPitch() * Mth.DEG_TO_RAD, 0));
        VertexConsumer buffer = bufferSource.getBuffer(model.renderType(getTextureLocation(entity)));
        // A colour of -1 has every ARGB bit set, so the texture is drawn opaque and untinted.
        model.renderToBuffer(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();

        renderChain(entity, partialTick, poseStack, bufferSource);
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void renderChain(HookshotHookProjectileEntity entity, float partialTick, PoseStack poseStack,
                             MultiBufferSource bufferSource) {
        // Known on the client once the owner packet has arrived.
        Player player = entity.getShootingPlayer();
        if (player == null) return;

        // Falls back to the main hand while no hand has been received.
        InteractionHand hand = entity.getActiveItemHand() != null ? entity.getActiveItemHand() : InteractionHand.MAIN_HAND;
        // The pose stack is centred on the hook, so the hand is drawn relative to it.
        Vec3 toHand = entity.getHookshotHoldPosition(partialTick, player, hand).subtract(entity.getPosition(partialTick));

        VertexConsumer chain = bufferSource.getBuffer(RenderType.lineStrip());
        for (int link = 0; link <= CHAIN_LINKS; link++) {
            // share runs from 1 down to 0, so the first vertex sits at the hand and the last at
            // the hook; with 16 links, link 4 gives 0.75, three quarters of the way from the hook
            // to the hand.
            float share = 1.0f - (float) link / CHAIN_LINKS;
            chain.addVertex(poseStack.last(), (float) toHand.x * share, (float) toHand.y * share, (float) toHand.z * share)
                    .setColor(70, 70, 70, 255);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(HookshotHookProjectileEntity entity) {
        return TEXTURE;
    }
}
