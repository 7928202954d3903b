/*
 * Builds the shared composite render state for outline lines, with a caller-chosen line width,
 * from the protected shard constants of the base class.
 */
package com.jalvedex.apokinetics.client;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

// Extends RenderStateShard only to reach its protected shard constants.
final class AKRenderStateShards extends RenderStateShard {
    /**
     * The constructor only satisfies the superclass signature; the one method is static.
     */
    private AKRenderStateShards() {
        super("apokinetics_render_state_access", () -> {}, () -> {});
    }

    /**
     * Each call wraps lineWidth in a new LineStateShard and returns a new state. Callers that draw
     * often should keep the RenderType they build from it.
     */
    static RenderType.CompositeState outlineCompositeState(double lineWidth) {
        return RenderType.CompositeState.m_110628_()
            .m_173292_(f_173095_)
            .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(lineWidth)))
            .m_110669_(f_110119_)
            .m_110685_(f_110139_)
            .m_110675_(f_110126_)
            .m_110663_(f_110111_)
            .m_110661_(f_110110_)
            .m_110687_(f_110115_)
            .m_110691_(false);
    }
}
