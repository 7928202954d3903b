/*
 * Adds a flag to each LevelRenderer. Requesting the effect sets the flag, a hook at the head of
 * the outline check forces it true while the flag is set, and a hook at the end of the outline
 * pass clears the flag again.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.LevelRendererOutlineBridge;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the locator ask for the entity-outline pass: a request counts as a glowing entity would,
 * for the rest of this frame.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin implements LevelRendererOutlineBridge {
    @Unique
    private boolean apokinetics$outlineRequested;

    @Override
    public void apokinetics$requestOutlineEffect() {
        this.apokinetics$outlineRequested = true;
    }

    @Inject(method = "shouldShowEntityOutlines", at = @At("HEAD"), cancellable = true)
    private void apokinetics$showRequestedOutline(CallbackInfoReturnable<Boolean> cir) {
        // With no pending request the check is left to vanilla, so real glowing entities still
        // trigger it.
        if (this.apokinetics$outlineRequested) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "doEntityOutline", at = @At("RETURN"))
    private void apokinetics$clearOutlineRequest(CallbackInfo ci) {
        // Because the flag clears after every outline pass, the request must be repeated each
        // frame to keep the effect.
        this.apokinetics$outlineRequested = false;
    }
}
