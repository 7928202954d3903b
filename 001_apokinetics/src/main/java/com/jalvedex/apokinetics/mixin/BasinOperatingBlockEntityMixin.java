/*
 * Wraps basin recipe application so that the recipe runs with this block entity pushed onto
 * MachineGemRuntime's processing context.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = BasinOperatingBlockEntity.class, remap = false)
public abstract class BasinOperatingBlockEntityMixin {
    @WrapMethod(method = "applyBasinRecipe", require = 0, expect = 1)
    private void apokinetics$withProcessingContext(Operation<Void> original) {
        int previousDepth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext((BlockEntity) (Object) this);
        // Restoring the recorded depth in finally, rather than popping once, returns the context
        // to its earlier state even when the recipe throws.
        try {
            original.call();
        } finally {
            MachineGemRuntime.restoreProcessingContextDepth(previousDepth);
        }
    }
}
