/*
 * Runs after Create's blaze burner renderer returns and draws the burner's moving parts again
 * through MachineGemOverlayRenderer.renderFullBright when shouldRenderLocalized allows it. An
 * empty burner gets only the cage. Otherwise the head is bobbed and turned, and two rod models are
 * added at FADING heat or higher. All motion is read from the block entity at the partialTicks the
 * renderer was given, and renderBlazePart applies the head's turn.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlazeBurnerRenderer.class)
public abstract class BlazeBurnerRendererMixin {
    @Inject(method = "renderSafe", at = @At("RETURN"))
    private void apokinetics$renderBlazeGemOverlay(BlazeBurnerBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay, CallbackInfo ci) {
        // Bail out before any model lookups, so burners without the overlay cost only this check.
        if (!MachineGemOverlayRenderer.shouldRenderLocalized(blockEntity)) return;

        BlazeBurnerBlock.HeatLevel heatLevel = blockEntity.getHeatLevelFromBlock();
        BlockState state = blockEntity.getBlockState();
        // With no heat there is no head or rods to draw, only the cage.
        if (heatLevel == BlazeBurnerBlock.HeatLevel.NONE) {
            MachineGemOverlayRenderer.renderFullBright(CachedBuffers.partial(AllPartialModels.BLAZE_CAGE, state), poseStack, bufferSource);
            return;
        }

        // The scaled value picks the head model and lifts the rods: a raw headAnimation of 1.0
        // gives 0.175, which is above the 0.125 threshold, so blockAbove is true.
        float animation = blockEntity.headAnimation.getValue(partialTicks) * 0.175F;
        float horizontalAngle = AngleHelper.rad(((BlazeBurnerBlockEntityAccessor) blockEntity).apokinetics$getHeadAngle().getValue(partialTicks));
        boolean blockAbove = animation > 0.125F;
        float time = AnimationTickHolder.getRenderTime(blockEntity.getLevel());
        // The per-instance phase spreads neighbouring burners apart. hashCode() % 13 may be
        // negative, so the shift ranges from -192 to +192 ticks; for example, a remainder of 3
        // adds 48 ticks, or 3 radians after the division by 16.
        float renderTick = time + (blockEntity.hashCode() % 13) * 16.0F;
        // Sets the bob amplitude: 1/64 block at FADING or hotter, 1/16 block below that.
        float offsetMult = heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING) ? 64.0F : 16.0F;
        // Taking the argument modulo 2π does not change the sine, but it keeps the float argument
        // small as render time grows. offset1 is a half turn out of phase with offset, and offset2
        // is a quarter turn out.
        float offset = Mth.sin((float) (renderTick / 16.0F % (Math.PI * 2.0))) / offsetMult;
        float offset1 = Mth.sin((float) ((renderTick / 16.0F + Math.PI) % (Math.PI * 2.0))) / offsetMult;
        float offset2 = Mth.sin((float) ((renderTick / 16.0F + (Math.PI / 2.0)) % (Math.PI * 2.0))) / offsetMult;
        // The head bobs with offset and sinks by three quarters of the scaled animation.
        float headY = offset - animation * 0.75F;

        renderBlazePart(
            CachedBuffers.partial(BlazeBurnerRenderer.getBlazeModel(heatLevel, blockAbove), state)
                .translate(0, headY, 0),
            horizontalAngle,
            poseStack,
            bufferSource
        );

        // Rods exist only from FADING upward; SEETHING swaps in the super rod models.
        if (!heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING)) return;
        PartialModel rods = heatLevel == BlazeBurnerBlock.HeatLevel.SEETHING
            ? AllPartialModels.BLAZE_BURNER_SUPER_RODS
            : AllPartialModels.BLAZE_BURNER_RODS;
        PartialModel rods2 = heatLevel == BlazeBurnerBlock.HeatLevel.SEETHING
            ? AllPartialModels.BLAZE_BURNER_SUPER_RODS_2
            : AllPartialModels.BLAZE_BURNER_RODS_2;

        // The two rod sets rise with the animation but sit at different heights, 0.125 above and
        // 0.1875 below, and each bobs on its own phase.
        MachineGemOverlayRenderer.renderFullBright(CachedBuffers.partial(rods, state)
            .translate(0, offset1 + animation + 0.125F, 0), poseStack, bufferSource);
        MachineGemOverlayRenderer.renderFullBright(CachedBuffers.partial(rods2, state)
            .translate(0, offset2 + animation - 0.1875F, 0), poseStack, bufferSource);
    }

    /**
     * Turns the head about the vertical axis through the block centre; horizontalAngle is already
     * in radians from AngleHelper.rad.
     */
    private static void renderBlazePart(SuperByteBuffer model, float horizontalAngle, PoseStack poseStack, MultiBufferSource bufferSource) {
        MachineGemOverlayRenderer.renderFullBright(model.rotateCentered(horizontalAngle, Direction.UP), poseStack, bufferSource);
    }
}
