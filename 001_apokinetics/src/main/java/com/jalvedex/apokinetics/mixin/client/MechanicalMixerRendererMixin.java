/*
 * Draws gem overlays on a mechanical mixer after Create's renderSafe returns, as three separate
 * parts: cogwheel, pole and head. The pole and the head both drop by the rendered head offset.
 * Only the head also spins, by an angle built from render time and the rendered head rotation
 * speed.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity;
import com.simibubi.create.content.kinetics.mixer.MechanicalMixerRenderer;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The mixer moves several independent parts, so the overlay must preserve their offsets.
@Mixin(MechanicalMixerRenderer.class)
public abstract class MechanicalMixerRendererMixin {
    @Inject(method = "renderSafe", at = @At("RETURN"))
    // Runs after Create finishes drawing the mixer.
    private void apokinetics$renderMixerHeadGemOverlay(MechanicalMixerBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // A block entity rejected by shouldRenderLocalized gets none of the three overlays.
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
            return;
        }

        // Cogwheel, pole and rotating head animate independently.
        BlockState state = be.getBlockState();
        float headOffset = be.getRenderedHeadOffset(partialTicks);
        float speed = be.getRenderedHeadRotationSpeed(partialTicks);
        float time = AnimationTickHolder.getRenderTime(be.getLevel());
        // The angle in degrees wraps at 360 and then becomes radians. Render time 10 and speed 40
        // give 240 degrees, about 4.19 radians.
        float angle = (time * speed * 6 / 10) % 360;
        angle = angle / 180f * (float) Math.PI;

        SuperByteBuffer cog = CachedBuffers.partial(AllPartialModels.SHAFTLESS_COGWHEEL, state);
        // Only the cogwheel follows the block's kinetic rotation; the head uses the angle computed
        // above instead.
        KineticBlockEntityRenderer.standardKineticRotationTransform(cog, be, light);
        MachineGemOverlayRenderer.render(cog, ms, buffer, light);

        // Keep the pole offset by the same animated action as the mounted head.
        SuperByteBuffer pole = CachedBuffers.partial(AllPartialModels.MECHANICAL_MIXER_POLE, state)
            .translate(0, -headOffset, 0);
        MachineGemOverlayRenderer.render(pole, ms, buffer, light);

        // The head turns about its centre on the vertical axis and then drops by the same offset
        // as the pole, so its gem keeps pace with the pole.
        SuperByteBuffer head = CachedBuffers.partial(AllPartialModels.MECHANICAL_MIXER_HEAD, state)
            .rotateCentered(angle, Direction.UP)
            .translate(0, -headOffset, 0);
        MachineGemOverlayRenderer.render(head, ms, buffer, light);
    }
}
