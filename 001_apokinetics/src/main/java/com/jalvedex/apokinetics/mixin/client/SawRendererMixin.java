/*
 * Adds gem-overlay copies of a Create saw's blade and shaft once the saw's renderSafe returns. The
 * blade model follows the saw's orientation and speed sign. The blade goes to
 * MachineGemOverlayRenderer.render and the shaft to renderRotating, which also receives the block
 * entity.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.saw.SawBlock;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SawRenderer.class)
public abstract class SawRendererMixin {
	@Inject(
			method = "renderSafe",
			at = @At("RETURN")
	)
	private void apokinetics$renderSawBladeGemOverlay(SawBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay,
			CallbackInfo ci) {
		// Nothing is built unless shouldRenderLocalized accepts this saw.
		if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
			return;
		}

		BlockState state = be.getBlockState();
		boolean rotate = false;
		float speed = be.getSpeed();
		PartialModel blade;
		// Speed's sign picks the variant: positive is active, negative is reversed and zero is
		// inactive. Horizontal and vertical saws use separate sets.
		if (SawBlock.isHorizontal(state)) {
			blade = speed > 0 ? AllPartialModels.SAW_BLADE_HORIZONTAL_ACTIVE : speed < 0 ? AllPartialModels.SAW_BLADE_HORIZONTAL_REVERSED
					: AllPartialModels.SAW_BLADE_HORIZONTAL_INACTIVE;
		} else {
			blade = speed > 0 ? AllPartialModels.SAW_BLADE_VERTICAL_ACTIVE : speed < 0 ? AllPartialModels.SAW_BLADE_VERTICAL_REVERSED
					: AllPartialModels.SAW_BLADE_VERTICAL_INACTIVE;
			// Only vertical saws can need the extra turn, and it is read from
			// AXIS_ALONG_FIRST_COORDINATE.
			rotate = state.getValue(SawBlock.AXIS_ALONG_FIRST_COORDINATE);
		}

		var model = CachedBuffers.partialFacing(blade, state);
		if (rotate) {
			// The blade turns 90 degrees about the up direction, centred on the block.
			model.rotateCentered(AngleHelper.rad(90), Direction.UP);
		}
		MachineGemOverlayRenderer.render(model, ms, buffer, light);

		// A horizontally facing saw takes a half shaft built from its state turned 180 degrees.
		// Any other saw takes a full kinetic shaft along the block entity's rotation axis.
		SuperByteBuffer shaft = state.getValue(SawBlock.FACING).getAxis().isHorizontal()
				? CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, state.rotate(be.getLevel(), be.getBlockPos(), Rotation.CLOCKWISE_180))
				: CachedBuffers.block(KineticBlockEntityRenderer.KINETIC_BLOCK, KineticBlockEntityRenderer.shaft(KineticBlockEntityRenderer.getRotationAxisOf(be)));

		// Unlike the blade, the shaft goes through renderRotating, which is handed the block
		// entity as well.
		MachineGemOverlayRenderer.renderRotating(be, shaft, ms, buffer, light);
	}
}
