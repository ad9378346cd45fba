// Stand-in for Minecraft's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f moved = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(moved.x, moved.y, moved.z);
    }

    /**
     * Ignores the color here; Minecraft records it on the vertex.
     */
    default VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
}
