/*
 * Replaces the belt's movement speed result with the value
 * MachineGemRuntime.adjustBeltMovementSpeed computes from this belt and the original speed.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BeltBlockEntity.class, remap = false)
public abstract class BeltBlockEntityMixin {
    /**
     * Runs at RETURN so that the original speed is available as the input to the adjustment.
     */
    @Inject(method = "getBeltMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyConveyance(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MachineGemRuntime.adjustBeltMovementSpeed((BeltBlockEntity) (Object) this, cir.getReturnValueF()));
    }
}
