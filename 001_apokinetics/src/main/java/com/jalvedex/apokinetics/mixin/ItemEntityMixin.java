/*
 * Changes vanilla item entities so that momentum-tagged items never merge with other stacks and
 * get an extra momentum step at the end of each tick.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.momentum.MomentumProcessing;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    @Inject(method = "isMergable", at = @At("HEAD"), cancellable = true)
    private void apokinetics$keepMomentumStacksSeparate(CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because the mixin class is not itself typed as ItemEntity.
        ItemEntity self = (ItemEntity) (Object) this;
        if (MomentumProcessing.isMomentumEntity(self)) {
            // The return value is only forced for momentum entities. All other items keep vanilla
            // merging.
            cir.setReturnValue(false);
        }
    }

    /**
     * Thrown momentum items look for their recipes once per tick, after the item has moved.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void apokinetics$tickMomentum(CallbackInfo ci) {
        // This call runs for every ItemEntity, with no check at this point, after the vanilla tick
        // body has finished.
        MomentumProcessing.tickMomentumItem((ItemEntity) (Object) this);
    }
}
