/*
 * Wraps the FluidStack.shrink call inside Create's FillingBySpout.fillItem. The spout's fluid is
 * drained only when MachineGemRuntime.shouldPreserveContextResource returns false; otherwise the
 * fluid keeps its full amount even though the item is still filled.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.fluids.spout.FillingBySpout;

import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(FillingBySpout.class)
public abstract class FillingBySpoutMixin {
    @WrapOperation(method = "fillItem", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/fluids/FluidStack;shrink(I)V"), require = 0, expect = 1)
    private static void apokinetics$preserveConsumedRecipeFluid(FluidStack fluid, int amount, Operation<Void> original, @Local(argsOnly = true) Level level) {
        // The level comes from fillItem's own arguments through @Local(argsOnly = true). Its
        // random source drives the preserve roll, so each fill decides independently.
        if (!MachineGemRuntime.shouldPreserveContextResource(level.random)) original.call(fluid, amount);
    }
}
