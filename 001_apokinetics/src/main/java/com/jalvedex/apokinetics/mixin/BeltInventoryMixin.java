/*
 * Intercepts items leaving a belt. When MomentumProcessing accepts the ejected stack, the item is
 * handed off for momentum processing instead of going through the normal eject.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.momentum.MomentumProcessing;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BeltInventory.class, remap = false)
public abstract class BeltInventoryMixin {
    @Shadow @Final BeltBlockEntity belt;

    @Inject(method = "eject", at = @At("HEAD"), cancellable = true)
    private void apokinetics$processMomentumAtBeltExit(TransportedItemStack stack, CallbackInfo ci) {
        // Stacks that are not accepted fall through to the original eject unchanged.
        if (!MomentumProcessing.shouldHandleEjectedItem(this.belt, stack)) {
            return;
        }

        MomentumProcessing.ejectForMomentumProcessing(this.belt, stack);
        // Cancelling after the handoff keeps the original eject from also releasing the same
        // stack.
        ci.cancel();
    }
}
