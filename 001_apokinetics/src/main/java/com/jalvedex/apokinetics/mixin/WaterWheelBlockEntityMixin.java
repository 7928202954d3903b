package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets socketed generator gems change the speed a water wheel produces; the large water wheel
 * inherits this method, so both sizes are covered.
 */
@Mixin(value = WaterWheelBlockEntity.class, remap = false)
public abstract class WaterWheelBlockEntityMixin {

    /**
     * Replaced at RETURN, so Create first computes the speed from the wheel's flow, and the gems
     * adjust that final value.
     */
    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGeneratorGems(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MachineGemRuntime.adjustGeneratedSpeed((WaterWheelBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
