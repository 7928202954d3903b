// Stand-in for Minecraft's MultiBufferSource (host program): only what this project calls.
// Hands out a vertex consumer per render type; with no GPU the consumers drop what they get, and a BufferSource keeps the text drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public interface MultiBufferSource {
    VertexConsumer DISCARD = new VertexConsumer() {};

    default VertexConsumer getBuffer(RenderType renderType) { return m_6299_(renderType); }

    default VertexConsumer m_6299_(RenderType renderType) { return DISCARD; }

    class BufferSource implements MultiBufferSource {
        private final List<Component> drawnText = new ArrayList<>();

        /** The text drawn into this buffer (Font.drawInBatch), in order: what a player reads on the frame. */
        public List<Component> drawnText() { return drawnText; }

        /**
         * Nothing is drawn or cleared here, whereas the game's endBatch draws the buffered batch.
         */
        public void endBatch(RenderType renderType) {}
        public void m_109912_(RenderType renderType) { endBatch(renderType); }
    }
}
