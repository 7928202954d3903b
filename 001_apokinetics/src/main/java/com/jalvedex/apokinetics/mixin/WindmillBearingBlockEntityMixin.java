/*
 * Injects at the return of the windmill bearing's getGeneratedSpeed and replaces the value with
 * MachineGemRuntime.adjustGeneratedSpeed, given this bearing and the speed it computed, matching
 * the water wheel mixin.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets socketed generator gems change the speed a windmill bearing produces from its sails.
 */
@Mixin(value = WindmillBearingBlockEntity.class, remap = false)
public abstract class WindmillBearingBlockEntityMixin {

    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGeneratorGems(CallbackInfoReturnable<Float> cir) {
        // The (Object) cast is needed because the mixin class is not a bearing in source, although
        // at runtime this is the bearing.
        cir.setReturnValue(MachineGemRuntime.adjustGeneratedSpeed((WindmillBearingBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
