/*
 * Adds gem-overlay copies of a Create spout's top, middle and bottom nozzle parts after renderSafe
 * returns. It recomputes the nozzle squeeze from processingTicks and shifts the middle and bottom
 * parts to match.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.fluids.spout.SpoutRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpoutRenderer.class)
public abstract class SpoutRendererMixin {
	@Inject(
			method = "renderSafe",
			at = @At("RETURN")
	)
	private void apokinetics$renderSpoutNozzleGemOverlay(SpoutBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay,
			CallbackInfo ci) {
		if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
			return;
		}

		// For processingTicks 10 at partialTicks 0, processingPT is 10 and progress is 1 - 5/10 =
		// 0.5.
		float processingPT = be.processingTicks - partialTicks;
		float progress = 1 - (processingPT - 5) / 10;
		progress = Mth.clamp(progress, 0, 1);

		float radius = 0;
		if (be.processingTicks != -1) {
			// The radius (2p-1)^2 - 1 is 0 at progress 0 or 1 and -1 at 0.5. A processingTicks of
			// -1 leaves it 0.
			radius = (float) (Math.pow((2 * progress - 1), 2) - 1);
		}
		var radiusDecimated = radius;

		// Below 10 ticks the curve is replaced: -1 from 2 to 10, then a lerp toward 0 over the
		// last 2 (processingPT 1 gives -0.5), and 0 once negative.
		if (processingPT < 0) {
			radiusDecimated = 0;
		} else if (processingPT < 2) {
			radiusDecimated = Mth.lerp(processingPT / 2, 0, -1);
		} else if (processingPT < 10) {
			radiusDecimated = -1;
		}

		BlockState state = be.getBlockState();
		// A radius of -1 gives a scale of 3/32, or 0.09375. The middle shifts by scale and the
		// bottom by twice that.
		float scale = -3 * radiusDecimated / 32;
		MachineGemOverlayRenderer.render(CachedBuffers.partial(AllPartialModels.SPOUT_TOP, state), ms, buffer, light);
		MachineGemOverlayRenderer.render(CachedBuffers.partial(AllPartialModels.SPOUT_MIDDLE, state).translate(0, scale, 0), ms, buffer, light);
		MachineGemOverlayRenderer.render(CachedBuffers.partial(AllPartialModels.SPOUT_BOTTOM, state).translate(0, scale * 2, 0), ms, buffer, light);
	}
}
