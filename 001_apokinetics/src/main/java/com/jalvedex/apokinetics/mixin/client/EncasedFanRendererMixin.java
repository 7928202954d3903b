/*
 * Draws gem overlays on an encased fan after Create's renderSafe returns. The half shaft and the
 * block entity go to renderRotating together. The propeller is spun here by an angle built from
 * fan speed and render time, then passed to render already transformed. Each part takes its light
 * from the neighbour on its own side.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanRenderer;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Fans render a propeller and a half shaft, so both get their own gem overlay.
@Mixin(EncasedFanRenderer.class)
public abstract class EncasedFanRendererMixin {
    // Runs after Create finishes drawing the fan.
    @Inject(method = "renderSafe", at = @At("RETURN"))
    private void apokinetics$renderFanPropellerGemOverlay(EncasedFanBlockEntity be, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // A block entity rejected by shouldRenderLocalized gets neither the shaft overlay nor the
        // propeller overlay.
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(be)) {
            return;
        }

        // Overlay the half shaft and the spinning propeller, not the encased base model around them.
        Direction facing = be.getBlockState().getValue(BlockStateProperties.FACING);
        // Scaled speed keeps its sign but is forced into a magnitude of 80 to 1280, so a slow fan
        // still spins visibly. A speed of 8 becomes 40 and is raised to 80, and a speed of 300
        // becomes 1500 and is cut to 1280. Exactly zero matches neither branch and stays zero.
        float speed = be.getSpeed() * 5;
        if (speed > 0) {
            speed = net.minecraft.util.Mth.clamp(speed, 80, 1280);
        }
        if (speed < 0) {
            speed = net.minecraft.util.Mth.clamp(speed, -1280, -80);
        }
        float time = AnimationTickHolder.getRenderTime(be.getLevel()) * speed * 3 / 10;
        // The angle in degrees wraps at 360 before it becomes radians. With render time 100 and
        // scaled speed 80, time is 2400, 2400 % 360 is 240, and the angle is about 4.19 radians.
        float angle = (time % 360) / 180 * (float) Math.PI;
        // The half shaft faces away from the fan's facing, so it is lit from the neighbour
        // opposite the facing.
        int shaftLight = LevelRenderer.getLightColor(be.getLevel(), be.getBlockPos().relative(facing.getOpposite()));
        MachineGemOverlayRenderer.renderRotating(be,
            CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, be.getBlockState(), facing.getOpposite()), ms, buffer,
            shaftLight);
        // The propeller is lit from the neighbour in the facing direction and rotates about the
        // facing axis.
        int lightBehind = LevelRenderer.getLightColor(be.getLevel(), be.getBlockPos().relative(facing));
        MachineGemOverlayRenderer.render(
            KineticBlockEntityRenderer.kineticRotationTransform(CachedBuffers.partialFacing(AllPartialModels.ENCASED_FAN_INNER,
                be.getBlockState(), facing.getOpposite()), be, facing.getAxis(), angle, lightBehind),
            ms, buffer, lightBehind);
    }
}
