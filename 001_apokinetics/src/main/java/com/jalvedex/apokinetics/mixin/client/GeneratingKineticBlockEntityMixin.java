/*
 * Replaces the capacity Create's generating block entities show in their goggle tooltip with one
 * scaled by the pylon bonus when the entity implements KineticPylonNetworkData.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkData;
import com.jalvedex.apokinetics.content.pylon.KineticPylonStressMath;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(GeneratingKineticBlockEntity.class)
public abstract class GeneratingKineticBlockEntityMixin {
    /**
     * Shows the arcana-adjusted stress capacity for pylons in the goggle tooltip.
     */
    @ModifyExpressionValue(
        method = "addToGoggleTooltip",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/kinetics/base/GeneratingKineticBlockEntity;calculateAddedStressCapacity()F"
        ),
        require = 0
    )
    private float apokinetics$showEffectivePylonCapacity(float capacityAtBase) {
        // At runtime this is the mixed-in block entity, so only entities also implementing the
        // pylon interface match.
        if (this instanceof KineticPylonNetworkData pylon) {
            // Only this tooltip call's value changes; the double result is narrowed back to float.
            return (float) KineticPylonStressMath.applyArcanaBonus(capacityAtBase, pylon.apokinetics$pylonCapacityBonus());
        }
        return capacityAtBase;
    }
}
