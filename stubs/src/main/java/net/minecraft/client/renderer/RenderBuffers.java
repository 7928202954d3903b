// Stand-in for Minecraft's RenderBuffers (host program): only what this project calls.
package net.minecraft.client.renderer;

/**
 * Unlike the game's, the outline source does not wrap bufferSource.
 */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final OutlineBufferSource outlineBufferSource = new OutlineBufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public OutlineBufferSource outlineBufferSource() { return outlineBufferSource; }
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource(); }
    public OutlineBufferSource m_110109_() { return outlineBufferSource(); }
}
