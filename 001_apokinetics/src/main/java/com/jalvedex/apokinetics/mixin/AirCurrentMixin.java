package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.fan.AirCurrent;
import com.simibubi.create.content.kinetics.fan.IAirCurrentSource;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Applies the fan's gems to its air current: Impact to the air speed, Extension to the reach,
 * Frostwork to which processing types the air may carry, and the fan as processing context while
 * items in the air, or held on belts and depots in it, are processed.
 */
@Mixin(value = AirCurrent.class, remap = false)
public abstract class AirCurrentMixin {
    /**
     * The source this current belongs to; every hook below reads the gems from it.
     */
    @Shadow @Final public IAirCurrentSource source;

    @ModifyExpressionValue(
            method = "tickAffectedEntities",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/fan/IAirCurrentSource;getSpeed()F")
    )
    private float apokinetics$applyImpactToAirSpeed(float speed) {
        // Every getSpeed call in tickAffectedEntities goes through this hook; calls elsewhere
        // still see the unadjusted speed.
        return MachineGemRuntime.adjustFanAirSpeed(this.source, speed);
    }

    @ModifyExpressionValue(
            method = "rebuild",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/fan/IAirCurrentSource;getMaxDistance()F")
    )
    private float apokinetics$applyExtensionToReach(float distance) {
        // The extended reach is still cut short by the first solid block in the way.
        return MachineGemRuntime.adjustFanMaxDistance(this.source, distance);
    }

    /**
     * The original lookup runs first, and the filter only sees the type that lookup found at that
     * position.
     */
    @WrapOperation(
            method = "rebuild",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;getAt(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;")
    )
    private FanProcessingType apokinetics$filterFrostwork(Level level, BlockPos pos, Operation<FanProcessingType> original) {
        // A fan without Frostwork carries the next valid type instead of frostwork processing.
        return MachineGemRuntime.filterFanProcessingType(this.source, original.call(level, pos), level, pos);
    }

    /**
     * Both targets share this handler, so the check and the processing each get their own push and
     * pop around the single call.
     */
    @WrapOperation(
            method = "tickAffectedEntities",
            at = {
                    @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessing;canProcess(Lnet/minecraft/world/entity/item/ItemEntity;Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;)Z"),
                    @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessing;applyProcessing(Lnet/minecraft/world/entity/item/ItemEntity;Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;)Z")
            }
    )
    private boolean apokinetics$processWithFanContext(ItemEntity entity, FanProcessingType type, Operation<Boolean> original) {
        // The fan is the processing context of both the check and the processing, so Frostwork's
        // gem level, processing time, preservation and Yielding apply; the pop runs even when
        // processing throws.
        boolean pushed = MachineGemRuntime.pushFanProcessingContext(this.source);
        // The flag from the push goes back to its own pop, so a pop only undoes what this call
        // pushed.
        try {
            return original.call(entity, type);
        } finally {
            MachineGemRuntime.popProcessingContext(pushed);
        }
    }

    /**
     * Wraps the whole method rather than each call, so one push covers every handler processed in
     * that tick.
     */
    @WrapMethod(method = "tickAffectedHandlers")
    private void apokinetics$processHeldItemsWithFanContext(Operation<Void> original) {
        // Stacks held on belts and depots in the air are processed in the same fan context.
        boolean pushed = MachineGemRuntime.pushFanProcessingContext(this.source);
        try {
            original.call();
        } finally {
            MachineGemRuntime.popProcessingContext(pushed);
        }
    }
}
