/*
 * Lets a machine gem effect skip fluid consumption when Create's generic item filling fills an
 * item. The FluidStack.shrink call inside fillItem is wrapped and only runs when
 * MachineGemRuntime's check, fed the level's random, returns false. With require = 0, a missing
 * target does not fail loading.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;

import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(GenericItemFilling.class)
public abstract class GenericItemFillingMixin {
    /**
     * When the check passes, shrink is skipped and the fluid stack keeps its amount. level is
     * taken from fillItem's own arguments.
     */
    @WrapOperation(method = "fillItem", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/fluids/FluidStack;shrink(I)V"), require = 0, expect = 1)
    private static void apokinetics$preserveConsumedGenericFluid(FluidStack fluid, int amount, Operation<Void> original,
            @Local(argsOnly = true) Level level) {
        if (!MachineGemRuntime.shouldPreserveContextResource(level.random)) {
            original.call(fluid, amount);
        }
    }
}
