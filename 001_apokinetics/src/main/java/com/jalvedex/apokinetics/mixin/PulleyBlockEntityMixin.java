package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.simibubi.create.content.contraptions.pulley.PulleyBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets Extension lengthen a rope pulley's rope.
 */
@Mixin(value = PulleyBlockEntity.class, remap = false)
public abstract class PulleyBlockEntityMixin {

    /**
     * Cast through Object because the mixin class is not a PulleyBlockEntity at compile time; at
     * runtime this object is the pulley.
     */
    @ModifyExpressionValue(
            method = "getExtensionRange",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/infrastructure/config/AllConfigs$ConfigInt;get()Ljava/lang/Integer;")
    )
    private Integer apokinetics$applyExtensionToRopeLength(Integer maxRopeLength) {
        // Only the configured rope length grows; the world's floor still limits the range.
        return MachineGemRuntime.adjustPulleyRange((PulleyBlockEntity) (Object) this, maxRopeLength);
    }
}
