/*
 * Lets gems change a Create creative motor's output: the speed that getGeneratedSpeed computes is
 * given, together with the motor, to MachineGemRuntime.adjustGeneratedSpeed, and that value is
 * returned in its place.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CreativeMotorBlockEntity.class, remap = false)
public abstract class CreativeMotorBlockEntityMixin
{
// ────────────────────────────── Injections ────────────────────────────────────────────────────

    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGeneratorGems(CallbackInfoReturnable<Float> cir)
    {
        // Injected at RETURN, so the adjustment starts from the original method's finished result
        // instead of replacing its logic.
        cir.setReturnValue(MachineGemRuntime.adjustGeneratedSpeed((CreativeMotorBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
