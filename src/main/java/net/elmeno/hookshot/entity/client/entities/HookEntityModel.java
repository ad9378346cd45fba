/*
 * Builds and draws the hook mesh. createBodyLayer defines one part named hook from two boxes; the
 * layer baked from that definition is passed to the constructor, which keeps that child.
 * renderToBuffer then draws the part with the caller's pose, light, overlay and colour.
 */
package net.elmeno.hookshot.entity.client.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * A short shaft along +z with a crossbar at its tip.
 */
public class HookEntityModel extends EntityModel<HookshotHookProjectileEntity> {
    private final ModelPart hook;

    public HookEntityModel(ModelPart root) {
        // The name must match the child added in createBodyLayer, or getChild finds no part.
        this.hook = root.getChild("hook");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // In model pixels, the shaft is 2 by 2 thick and runs from z -4 to 4; the crossbar is 6
        // wide along x, from -3 to 3, and sits at z 3 to 4, flush with the shaft's far end.
        mesh.getRoot().addOrReplaceChild("hook", CubeListBuilder.create()
                        .addBox(-1, -1, -4, 2, 2, 8)
                        .addBox(-3, -1, 3, 6, 2, 1),
                PartPose.ZERO);
        // The 32 by 32 texture size is what the box UVs are laid out against.
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        hook.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
