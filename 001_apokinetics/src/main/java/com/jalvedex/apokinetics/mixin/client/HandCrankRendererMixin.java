/*
 * Draws a gem overlay on the hand crank's handle after Create's renderSafe returns. It reuses the
 * model from getRenderedHandle and turns it by the crank's independent angle, so the gem follows
 * the handle rather than the whole block.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.crank.HandCrankBlockEntity;
import com.simibubi.create.content.kinetics.crank.HandCrankRenderer;

import net.createmod.catnip.math.AngleHelper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The crank renders the rotated inner handle instead of the ordinary whole-model pass.
@Mixin(HandCrankRenderer.class)
public abstract class HandCrankRendererMixin {
    // Runs after Create finishes drawing the crank.
    @Inject(method = "renderSafe", at = @At("RETURN"))
    private void apokinetics$renderCrankHandleGemOverlay(HandCrankBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // A block entity rejected by shouldRenderLocalized gets no handle overlay, and nothing
        // else is drawn here.
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
            return;
        }

        // Rotate the rendered handle by its independent angle, as Create does.
        Direction facing = be.getBlockState().getValue(BlockStateProperties.FACING);
        // The independent angle for this partial tick is in degrees. AngleHelper.rad turns it into
        // radians before kineticRotationTransform spins the handle about the facing axis with the
        // block's own light.
        MachineGemOverlayRenderer.render(KineticBlockEntityRenderer.kineticRotationTransform(be.getRenderedHandle(), be,
            facing.getAxis(), AngleHelper.rad(be.getIndependentAngle(partialTicks)), light), ms, buffer, light);
    }
}
