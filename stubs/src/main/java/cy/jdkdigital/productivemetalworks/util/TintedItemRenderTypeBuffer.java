// Stand-in for Productive Metalworks' TintedItemRenderTypeBuffer (outside mod): only what this project calls.
package cy.jdkdigital.productivemetalworks.util;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** A buffer source that draws through another with a tint and alpha; the tint is kept, drawing goes to the wrapped source. */
public class TintedItemRenderTypeBuffer implements MultiBufferSource {
    private final MultiBufferSource inner;
    private final int tint;
    private final int alpha;

    public TintedItemRenderTypeBuffer(MultiBufferSource inner, int tint, int alpha) {
        this.inner = inner;
        this.tint = tint;
        this.alpha = alpha;
    }

    public int getTint() { return tint; }
    public int getAlpha() { return alpha; }

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        return inner.getBuffer(type);
    }
}
