/*
 * Draws gem overlays on a mechanical crafter after Create's renderFast returns. The shaftless
 * cogwheel spins with the kinetic transform. After it comes either the belt frame and belt or the
 * arrow, picked by the same target check Create makes. renderAndTransform orients those static
 * parts from the block's facing and pointing and gives them no kinetic rotation.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.math.Pointing;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The crafter draws its cogwheel and its belt or arrow separately, so each gets an overlay.
@Mixin(MechanicalCrafterRenderer.class)
public abstract class MechanicalCrafterRendererMixin {
    @Inject(method = "renderFast", at = @At("RETURN"))
    // Mirror Create's cog and mutually exclusive belt/arrow selection after the base model renders.
    private void apokinetics$renderCrafterCogGemOverlay(MechanicalCrafterBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, CallbackInfo ci) {
        // A block entity rejected by shouldRenderLocalized gets no cog, belt or arrow overlay.
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
            return;
        }

        BlockState state = be.getBlockState();
        SuperByteBuffer cog = CachedBuffers.partial(AllPartialModels.SHAFTLESS_COGWHEEL, state);
        // The cog is first spun by the standard kinetic transform. A facing on the X axis then
        // adds a quarter turn about UP, and a Z facing adds none. Last, every cog is tipped by
        // pi/2 about EAST.
        KineticBlockEntityRenderer.standardKineticRotationTransform(cog, be, light);
        cog.rotateCentered(
            state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING).getAxis() == Direction.Axis.X ? Mth.HALF_PI : 0f,
            Direction.UP);
        cog.rotateCentered(Mth.PI / 2, Direction.EAST);
        MachineGemOverlayRenderer.render(cog, ms, buffer, light);

        // Show the belt only for the same valid adjacent target that makes Create render one.
        Direction targetDirection = MechanicalCrafterBlock.getTargetDirection(state);
        BlockPos targetPos = be.getBlockPos().relative(targetDirection);
        // A valid target yields two overlays, frame and belt; any other case yields only the
        // arrow, so the two sets are never drawn together.
        if (MechanicalCrafterBlock.isValidTarget(be.getLevel(), targetPos, state)) {
            MachineGemOverlayRenderer.render(renderAndTransform(AllPartialModels.MECHANICAL_CRAFTER_BELT_FRAME, state), ms,
                buffer, light);
            MachineGemOverlayRenderer.render(renderAndTransform(AllPartialModels.MECHANICAL_CRAFTER_BELT, state), ms,
                buffer, light);
        } else {
            MachineGemOverlayRenderer.render(renderAndTransform(AllPartialModels.MECHANICAL_CRAFTER_ARROW, state), ms,
                buffer, light);
        }
    }

    /**
     * Returns a freshly fetched buffer for a static crafter part, oriented by facing and pointing,
     * for render to draw with the caller's light.
     */
    private static SuperByteBuffer renderAndTransform(PartialModel renderBlock, BlockState state) {
        SuperByteBuffer buffer = CachedBuffers.partial(renderBlock, state);
        float xRot = state.getValue(MechanicalCrafterBlock.POINTING).getXRotation();
        float yRot = AngleHelper.horizontalAngle(state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING));

        // The facing's horizontal angle plus 90 degrees is converted to radians. A horizontal
        // angle of 0 gives 90 degrees, which is pi/2, and an angle of 90 gives pi.
        buffer.rotateCentered((float) ((yRot + 90) / 180 * Math.PI), Direction.UP);
        // The pointing's X rotation tilts the part about EAST after the yaw, converted from
        // degrees the same way.
        buffer.rotateCentered((float) (xRot / 180 * Math.PI), Direction.EAST);

        return buffer;
    }
}
