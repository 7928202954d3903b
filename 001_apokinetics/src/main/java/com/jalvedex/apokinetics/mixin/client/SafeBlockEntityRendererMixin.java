/*
 * After any renderer built on Create's SafeBlockEntityRenderer finishes render, this draws a
 * block-wide gem overlay through MachineGemOverlayRenderer.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.MachineGemOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SafeBlockEntityRenderer.class)
public abstract class SafeBlockEntityRendererMixin {
	@Inject(method = "render", at = @At("RETURN"))
	private void apokinetics$renderWholeMachineGemOverlay(
			BlockEntity be,
			float partialTicks,
			PoseStack ms,
			MultiBufferSource buffer,
			int light,
			int overlay,
			CallbackInfo ci
	) {
		// This uses the fallback check rather than shouldRenderLocalized, which the part-level
		// mixins call before drawing individual models.
		if (MachineGemOverlayRenderer.shouldRenderRendererFallback(be)) {
			MachineGemOverlayRenderer.renderBlockFallback(be, ms, buffer, light);
		}
	}
}
