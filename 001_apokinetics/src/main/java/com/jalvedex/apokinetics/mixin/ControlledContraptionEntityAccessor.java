/*
 * Generates a getter for the controllerPos field of a Create controlled contraption entity, so
 * other code can read the block position the entity records as its controller.
 */
package com.jalvedex.apokinetics.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ControlledContraptionEntity.class, remap = false)
public interface ControlledContraptionEntityAccessor
{
// ────────────────────────────── Getters ───────────────────────────────────────────────────────

    @Accessor("controllerPos")
    BlockPos apokinetics$getControllerPos();
}
