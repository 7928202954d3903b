/*
 * Adds kinetic pylon lines to a steam engine's goggle tooltip by reading them from the engine's
 * shaft. If append returns true, addToGoggleTooltip returns true.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.KineticPylonGoggleTooltip;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SteamEngineBlockEntity.class, remap = false)
public abstract class SteamEngineKineticPylonGoggleTooltipMixin {
    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true, require = 0, expect = 1)
    private void apokinetics$appendShaftPylonInformation(List<Component> tooltip, boolean isPlayerSneaking,
                                                         CallbackInfoReturnable<Boolean> cir) {
        var engine = (SteamEngineBlockEntity) (Object) this;
        // The shaft returned by getShaft(), not the engine itself, is passed to append without a
        // null check. A true result forces a true return; a false one keeps the original value.
        if (KineticPylonGoggleTooltip.append(engine.getShaft(), tooltip)) {
            cir.setReturnValue(true);
        }
    }
}
