package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.simibubi.create.content.contraptions.Contraption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets Impact raise how many blocks a mechanical piston can push.
 */
@Mixin(value = Contraption.class, remap = false)
public abstract class ContraptionMixin {

    /**
     * Every ConfigInt read inside searchMovedStructure goes through this hook. Outside a piston
     * force context the configured value is kept.
     */
    @ModifyExpressionValue(
            method = "searchMovedStructure",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/infrastructure/config/AllConfigs$ConfigInt;get()Ljava/lang/Integer;")
    )
    private Integer apokinetics$applyImpactToBlockLimit(Integer maxBlocksMoved) {
        // Only a piston's assembly pushes a force context (MechanicalPistonBlockEntityMixin), so
        // every other contraption keeps the configured limit.
        return MachineGemRuntime.adjustPistonForceLimit(maxBlocksMoved);
    }
}
