/*
 * Passes the range that a Create chassis block entity returns through
 * MachineGemRuntime.adjustPistonRangeLimit, so gem effects change how far a chassis reaches, using
 * the same limit adjustment as pistons.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.contraptions.chassis.ChassisBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChassisBlockEntity.class, remap = false)
public abstract class ChassisBlockEntityMixin
{
    // ────────────────────────────── Injections ────────────────────────────────────────────────────

    @Inject(method = "getRange", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyGemsToMovingChassisRange(CallbackInfoReturnable<Integer> cir)
    {
        // Runs at RETURN, so the adjustment starts from the range the original already computed;
        // getReturnValueI reads that range as an unboxed int.
        cir.setReturnValue(MachineGemRuntime.adjustPistonRangeLimit(cir.getReturnValueI()));
    }
}
