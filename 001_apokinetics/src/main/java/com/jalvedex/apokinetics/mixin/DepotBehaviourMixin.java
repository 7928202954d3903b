/*
 * Hooks Create's depot tick so that, after each tick ends, the depot and its transported-item
 * handler are passed to MomentumProcessing.tickDepot.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.momentum.MomentumProcessing;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DepotBehaviour.class)
public abstract class DepotBehaviourMixin {
    /**
     * Shadowing binds this field to the depot's own handler, so its name and type must match the
     * target class.
     */
    @Shadow
    TransportedItemStackHandlerBehaviour transportedHandler;

    @Inject(method = "tick", at = @At("RETURN"))
    private void apokinetics$tickMomentum(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a DepotBehaviour at
        // compile time.
        MomentumProcessing.tickDepot((DepotBehaviour) (Object) this, this.transportedHandler);
    }
}
