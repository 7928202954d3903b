/*
 * After getGeneratedSpeed and calculateAddedStressCapacity return, passes each result through
 * MachineGemRuntime and returns the adjusted value in place of the original. The capacity hook
 * also writes the adjusted figure back into the block entity through KineticBlockEntityAccessor.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.steamEngine.PoweredShaftBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PoweredShaftBlockEntity.class, remap = false)
public abstract class PoweredShaftBlockEntityMixin {
    /**
     * Hooks every return point, so the adjustment always starts from the speed the shaft computed
     * itself.
     */
    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGeneratorGems(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MachineGemRuntime.adjustGeneratedSpeed(
            (PoweredShaftBlockEntity) (Object) this,
            cir.getReturnValueF()));
    }

    @Inject(method = "calculateAddedStressCapacity", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyPylonCapacity(CallbackInfoReturnable<Float> cir) {
        float adjusted = MachineGemRuntime.adjustStressCapacity(
            (PoweredShaftBlockEntity) (Object) this,
            cir.getReturnValueF());
        ((KineticBlockEntityAccessor) this).apokinetics$setLastCapacityProvided(adjusted);
        cir.setReturnValue(adjusted);
    }
}
