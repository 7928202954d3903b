/*
 * Replaces the value written to remainingBurnTime inside thrownEggsGetEatenByBurner with one
 * extended by the burner's own BlazeBurnerFuelExtension, so fuel added there is lengthened through
 * the same multiplier logic as fuel updates.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.BlazeBurnerFuelExtension;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerHandler;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = BlazeBurnerHandler.class, remap = false)
public abstract class BlazeBurnerHandlerMixin {
    /**
     * Targets the PUTFIELD of remainingBurnTime. With require = 0, a failed match does not stop
     * loading.
     */
    @WrapOperation(
            method = "thrownEggsGetEatenByBurner",
            at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/processing/burner/BlazeBurnerBlockEntity;remainingBurnTime:I", opcode = Opcodes.PUTFIELD),
            require = 0,
            expect = 1
    )
    private static void apokinetics$extendEggFuel(
            BlazeBurnerBlockEntity burner,
            int vanillaNewBurnTime,
            Operation<Void> original
    ) {
        // The cast relies on the burner mixin implementing BlazeBurnerFuelExtension, and
        // original.call then performs the field write with the extended value.
        int extendedBurnTime = ((BlazeBurnerFuelExtension) burner).apokinetics$extendAdditionalFuel(vanillaNewBurnTime);
        original.call(burner, extendedBurnTime);
    }
}
