package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets the fan's gems (read from the processing context the air current opens) and Frostwork's
 * own time set how long an item waits in the air before it is processed.
 */
@Mixin(value = FanProcessing.class, remap = false)
public abstract class FanProcessingTimeMixin {

    /**
     * decrementProcessingTime is static and gets no fan, so the fan's gems can only reach it
     * through the context AirCurrentMixin pushes around processing.
     */
    @ModifyExpressionValue(
            method = "decrementProcessingTime",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/infrastructure/config/AllConfigs$ConfigInt;get()Ljava/lang/Integer;")
    )
    private static Integer apokinetics$adjustProcessingTime(Integer configuredTicks,
                                                           @Local(argsOnly = true) ItemEntity entity,
                                                           @Local(argsOnly = true) FanProcessingType type) {
        // Only the configured time read when processing starts is changed; the countdown itself
        // is Create's.
        return MachineGemRuntime.adjustFanProcessingTime(configuredTicks, type, entity.getItem(), entity.level());
    }
}
