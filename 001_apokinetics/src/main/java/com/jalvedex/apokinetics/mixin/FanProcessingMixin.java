/*
 * Replaces the item-processing call inside Create's fan processing so that modded fan types and
 * socketed-gem input preservation can change what an item entity turns into. Frostwork types take
 * a separate path that also receives the item entity. Every other type runs its normal processing,
 * and a possible leftover of the input is then appended to the outputs.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.frostwork.FrostworkFanProcessingType;
import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FanProcessing.class)
public abstract class FanProcessingMixin {

    @Redirect(
        method = "applyProcessing",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;process(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;)Ljava/util/List;"
        )
    )
    private static List<ItemStack> apokinetics$preserveFanInput(FanProcessingType type,
        ItemStack stack,
        Level level,
        ItemEntity entity,
        FanProcessingType processingType) {
        // Frostwork types return straight away, so the gem remainder below is never added to their
        // results.
        if (type instanceof FrostworkFanProcessingType frostwork) {
            return frostwork.process(entity, stack, level);
        }

        List<ItemStack> results = type.process(stack, level);
        // A null result is passed through unchanged, and no leftover is added when processing
        // gives nothing.
        if (results == null) {
            return null;
        }

        // The full stack count is passed in, and level.random is passed for any random roll. An
        // empty stack means nothing is kept back.
        ItemStack preserved = MachineGemRuntime.preservedContextInputRemainder(stack, stack.getCount(), level.random);
        if (preserved.isEmpty()) {
            return results;
        }

        // The leftover goes into a copy, so the list returned by the processing type is not
        // changed.
        List<ItemStack> adjusted = new ArrayList<>(results);
        adjusted.add(preserved);
        return adjusted;
    }
}
