/*
 * Exposes a setter for KineticBlockEntity's lastCapacityProvided field, so other code can
 * overwrite the capacity value the block entity last provided.
 */
package com.jalvedex.apokinetics.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = KineticBlockEntity.class, remap = false)
public interface KineticBlockEntityAccessor {

    @Accessor("lastCapacityProvided")
    void apokinetics$setLastCapacityProvided(float value);
}
