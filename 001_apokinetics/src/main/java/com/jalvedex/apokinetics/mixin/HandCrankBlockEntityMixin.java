/*
 * Passes the speed a Create hand crank generates through MachineGemRuntime.adjustGeneratedSpeed,
 * so gems in the crank change its output.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.crank.HandCrankBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HandCrankBlockEntity.class, remap = false)
public abstract class HandCrankBlockEntityMixin {

    /**
     * Applied at return, so the gem adjustment works on the speed the original computed rather
     * than replacing its logic.
     */
    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGeneratorGems(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MachineGemRuntime.adjustGeneratedSpeed((HandCrankBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
