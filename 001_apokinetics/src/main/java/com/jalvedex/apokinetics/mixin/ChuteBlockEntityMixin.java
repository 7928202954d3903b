/*
 * Changes how fast items move through a Create chute: the value getItemMotion returns is handed,
 * together with the chute itself, to MachineGemRuntime.adjustChuteMotion, and that result is
 * returned instead.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChuteBlockEntity.class, remap = false)
public abstract class ChuteBlockEntityMixin
{
    // ────────────────────────────── Injections ────────────────────────────────────────────────────

    @Inject(method = "getItemMotion", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyConveyance(CallbackInfoReturnable<Float> cir)
    {
        // The cast through Object is needed because, at compile time, the mixin class is not
        // declared as a ChuteBlockEntity.
        cir.setReturnValue(MachineGemRuntime.adjustChuteMotion((ChuteBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
