// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /**
     * Hands the eight corners of each box, moved by the pose, to the buffer; a block is 16 pixels.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Light, overlay and color go unused and parts carry no pose; Minecraft emits textured,
        // lit quads with normals for each face.
        for (float[] cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                buffer.addVertex(poseStack.last(),
                        (cube[0] + (corner & 1) * cube[3]) / 16,
                        (cube[1] + (corner >> 1 & 1) * cube[4]) / 16,
                        (cube[2] + (corner >> 2) * cube[5]) / 16);
            }
        }
        children.values().forEach(child -> child.render(poseStack, buffer, packedLight, packedOverlay, color));
    }
}
