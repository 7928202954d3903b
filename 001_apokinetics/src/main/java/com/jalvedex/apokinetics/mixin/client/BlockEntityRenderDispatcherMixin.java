/*
 * Hooks the end of the block entity render dispatcher's render call. For any block entity, it
 * looks up the renderer the dispatcher holds and passes both to
 * MachineGemOverlayRenderer.shouldRenderDispatcherFallback. If that approves, it draws the
 * fallback overlay, which covers blocks that the Create-specific mixins do not handle.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityRenderDispatcherMixin {
    @Shadow
    public abstract <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity);

    /**
     * The raw BlockEntityRenderer type lets the result of the generic shadowed getRenderer be used
     * without binding E, which is why the unchecked and raw warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Inject(method = "render", at = @At("RETURN"))
    private void apokinetics$renderSocketedBlockFallback(BlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
        BlockEntityRenderer renderer = getRenderer(blockEntity);
        // The renderer is part of the decision, so it is looked up each frame.
        if (MachineGemOverlayRenderer.shouldRenderDispatcherFallback(blockEntity, renderer)) {
            MachineGemOverlayRenderer.renderBlockFallback(blockEntity, poseStack, bufferSource, 0);
        }
    }
}
