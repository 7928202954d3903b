/*
 * Adds gem-overlay copies of a Create packager's hatch and tray after the packager's own
 * renderSafe returns. It rebuilds both part models with the same offsets and rotations the parts
 * get, then passes each to MachineGemOverlayRenderer.render with the caller's pose stack, buffers
 * and light.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.packager.PackagerBlock;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagerRenderer;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PackagerRenderer.class)
public abstract class PackagerRendererMixin {
	@Inject(
			method = "renderSafe",
			at = @At("RETURN")
	)
	private void apokinetics$renderPackagerTrayGemOverlay(PackagerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light,
			int overlay, CallbackInfo ci) {
		// No part models are built unless shouldRenderLocalized accepts this block entity.
		if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
			return;
		}

		BlockState state = be.getBlockState();
		// FACING is reversed here, so FACING north gives facing south, whose normal (0,0,1) places
		// both parts.
		Direction facing = state.getValue(PackagerBlock.FACING).getOpposite();
		// The hatch sits a fixed 0.49999 block along facing, e.g. (0,0,0.49999) for south, and
		// turns by facing's horizontal and vertical angles about the block centre.
		MachineGemOverlayRenderer.render(
				CachedBuffers.partial(PackagerRenderer.getHatchModel(be), state)
						.translate(Vec3.atLowerCornerOf(facing.getNormal()).scale(0.49999f))
						.rotateYCenteredDegrees(AngleHelper.horizontalAngle(facing))
						.rotateXCenteredDegrees(AngleHelper.verticalAngle(facing)),
				ms,
				buffer,
				light
		);
		// The tray slides by getTrayOffset at this partial tick so the overlay follows it, and
		// turns only about Y.
		MachineGemOverlayRenderer.render(
				CachedBuffers.partial(PackagerRenderer.getTrayModel(state), state)
						.translate(Vec3.atLowerCornerOf(facing.getNormal()).scale(be.getTrayOffset(partialTicks)))
						.rotateYCenteredDegrees(facing.toYRot()),
				ms,
				buffer,
				light
		);
	}
}
