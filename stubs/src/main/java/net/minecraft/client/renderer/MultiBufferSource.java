// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /**
     * Records the vertices drawn in each render type.
     */
    class BufferSource implements MultiBufferSource {
        /**
         * Only keeps each type's vertex positions; Minecraft's BufferSource builds meshes and
         * draws them on endBatch.
         */
        public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vector3f> drawn = vertices.computeIfAbsent(type, key -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    drawn.add(new Vector3f(x, y, z));
                    return this;
                }
            };
        }
    }
}
