package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.MechanicalPressRenderer;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The press head moves independently from the base block's normal kinetic model pass.
@Mixin(MechanicalPressRenderer.class)
public abstract class MechanicalPressRendererMixin {
    @Inject(method = "renderSafe", at = @At("RETURN"))
    // Overlays the shaft and the moving press head after Create draws the press.
    private void apokinetics$renderPressHeadGemOverlay(MechanicalPressBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
            return;
        }

        // Head offset is the behaviour's rendered offset scaled by the current mode.
        BlockState state = be.getBlockState();
        PressingBehaviour pressingBehaviour = be.getPressingBehaviour();
        // The mode's factor sets how far the head travels; a factor of zero keeps the head at rest
        // whatever the behaviour's offset.
        float headOffset = pressingBehaviour.getRenderedHeadOffset(partialTicks) * pressingBehaviour.mode.headOffset;
        // The shaft is rebuilt from the rotation axis alone because the press's visible shaft is a
        // plain kinetic shaft that turns with the network.
        MachineGemOverlayRenderer.renderRotating(be,
            CachedBuffers.block(KineticBlockEntityRenderer.KINETIC_BLOCK,
                KineticBlockEntityRenderer.shaft(KineticBlockEntityRenderer.getRotationAxisOf(be))),
            ms, buffer, light);

        // Face the head horizontally and lower it by the current offset.
        SuperByteBuffer head = CachedBuffers.partialFacing(AllPartialModels.MECHANICAL_PRESS_HEAD, state, state.getValue(BlockStateProperties.HORIZONTAL_FACING))
            .translate(0, -headOffset, 0);

        MachineGemOverlayRenderer.render(head, ms, buffer, light);
    }
}
