/*
 * Draws a generic gem overlay for kinetic blocks after KineticBlockEntityRenderer.renderSafe
 * returns. It rebuilds the rotated model through the renderer's own methods, so the overlay uses
 * the same state and model as the drawing.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KineticBlockEntityRenderer.class)
public abstract class KineticBlockEntityRendererMixin {

    /**
     * Both shadowed methods are called on this renderer, so a subclass that overrides them
     * supplies its own state and model to the overlay too.
     */
    @Shadow
    protected abstract BlockState getRenderedBlockState(KineticBlockEntity be);

    @Shadow
    protected abstract SuperByteBuffer getRotatedModel(KineticBlockEntity be, BlockState state);

    @Inject(method = "renderSafe", at = @At("RETURN"))
    // Generic fallback overlay for kinetic blocks that qualify for it.
    private void apokinetics$renderKineticGemOverlay(KineticBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // This pass is gated by shouldRenderKineticFallback, not by the shouldRenderLocalized
        // check that the part-specific mixins use.
        if (!MachineGemOverlayRenderer.shouldRenderKineticFallback(be)) {
            return;
        }

        // Reproduce the rotated model so the fallback gem lands in the same place.
        BlockState state = this.getRenderedBlockState(be);
        // The model goes to renderRotating together with the block entity, as the fan's half shaft
        // does.
        MachineGemOverlayRenderer.renderRotating(be, this.getRotatedModel(be, state), ms, buffer, light);
    }
}
