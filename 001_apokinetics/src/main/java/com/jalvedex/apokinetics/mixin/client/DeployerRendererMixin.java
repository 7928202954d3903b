/*
 * Runs after Create's deployer renderer returns and draws the deployer again through
 * MachineGemOverlayRenderer when shouldRenderLocalized allows it. The shaft goes through
 * renderRotating along the block's rotation axis. The pole and hand are shifted by the current
 * hand extension, oriented by transform, and drawn with the same light value.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerRenderer;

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

@Mixin(DeployerRenderer.class)
public abstract class DeployerRendererMixin {
    @Inject(method = "renderSafe", at = @At("RETURN"))
    private void apokinetics$renderDeployerHandGemOverlay(DeployerBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay, CallbackInfo ci) {
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(blockEntity)) return;

        BlockState state = blockEntity.getBlockState();
        // The offset is the facing normal scaled by the hand extension. For example, facing NORTH
        // with an extension of 0.5 gives (0, 0, -0.5), so the pole and hand move along the facing
        // direction.
        Vec3 offset = Vec3.atLowerCornerOf(state.getValue(DirectionalKineticBlock.FACING).getNormal())
            .scale(blockEntity.getHandOffset(partialTicks));

        MachineGemOverlayRenderer.renderRotating(
            blockEntity,
            CachedBuffers.block(KineticBlockEntityRenderer.KINETIC_BLOCK,
                KineticBlockEntityRenderer.shaft(KineticBlockEntityRenderer.getRotationAxisOf(blockEntity))),
            poseStack,
            bufferSource,
            light
        );

        // The translation is set on the buffer before transform appends its rotations.
        SuperByteBuffer pole = CachedBuffers.partial(AllPartialModels.DEPLOYER_POLE, state)
            .translate(offset.x, offset.y, offset.z);
        // Only the pole passes true, so only it can be rolled about SOUTH; the hand keeps zRot at
        // 0.
        transform(pole, state, true);
        MachineGemOverlayRenderer.render(pole, poseStack, bufferSource, light);

        SuperByteBuffer hand = CachedBuffers.partial(blockEntity.getHandPose(), state)
            .translate(offset.x, offset.y, offset.z);
        transform(hand, state, false);
        MachineGemOverlayRenderer.render(hand, poseStack, bufferSource, light);
    }

    private static void transform(SuperByteBuffer model, BlockState state, boolean axisDirectionMatters) {
        Direction facing = state.getValue(DirectionalKineticBlock.FACING);
        float yRot = AngleHelper.horizontalAngle(facing);
        // Vertical facings tilt the model by 270 degrees for UP or 90 degrees for DOWN; horizontal
        // facings rely on yRot alone.
        float xRot = facing == Direction.UP ? 270 : facing == Direction.DOWN ? 90 : 0;
        // Because == binds tighter than ^ and ^ tighter than &&, this reads as
        // axisDirectionMatters && (flag ^ axis is Z). For example, facing NORTH with the flag
        // false gives false ^ true, so zRot is 90; facing EAST with the flag false gives false ^
        // false, so zRot is 0.
        float zRot = axisDirectionMatters
            && state.getValue(DirectionalAxisKineticBlock.AXIS_ALONG_FIRST_COORDINATE) ^ facing.getAxis() == Direction.Axis.Z ? 90 : 0;

        // Degrees are converted to radians (270 becomes 3π/2), and the rotations are applied about
        // the block centre in the order Y, then X, then Z.
        model.rotateCentered((float) (yRot / 180 * Math.PI), Direction.UP);
        model.rotateCentered((float) (xRot / 180 * Math.PI), Direction.EAST);
        model.rotateCentered((float) (zRot / 180 * Math.PI), Direction.SOUTH);
    }
}
