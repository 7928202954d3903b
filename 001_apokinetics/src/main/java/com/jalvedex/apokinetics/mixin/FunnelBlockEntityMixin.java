/*
 * Lets machine gems change a Create funnel's extraction cooldown after the original startCooldown
 * has computed it.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.logistics.funnel.FunnelBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FunnelBlockEntity.class, remap = false)
public abstract class FunnelBlockEntityMixin {

    @Shadow
    private int extractionCooldown;

    @Inject(method = "startCooldown", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyConveyance(CallbackInfoReturnable<Integer> cir) {
        // Writes the adjusted value to the field as well as to the return value, so the cooldown
        // the funnel uses matches what callers receive.
        this.extractionCooldown = MachineGemRuntime.adjustFunnelCooldown((FunnelBlockEntity) (Object) this, cir.getReturnValueI());
        cir.setReturnValue(this.extractionCooldown);
    }
}
