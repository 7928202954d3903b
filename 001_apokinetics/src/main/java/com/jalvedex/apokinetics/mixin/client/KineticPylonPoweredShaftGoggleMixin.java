/*
 * Adds kinetic pylon lines to a powered shaft's goggle tooltip. After addToGoggleTooltip returns,
 * it hands the block entity and the tooltip list to KineticPylonGoggleTooltip.append.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.KineticPylonGoggleTooltip;
import com.simibubi.create.content.kinetics.steamEngine.PoweredShaftBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PoweredShaftBlockEntity.class, remap = false)
public abstract class KineticPylonPoweredShaftGoggleMixin {
    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true, require = 0, expect = 1)
    private void apokinetics$appendPylonInformation(List<Component> tooltip, boolean isPlayerSneaking,
                                                    CallbackInfoReturnable<Boolean> cir) {
        // A true result from append forces the method to return true; a false result keeps the
        // original return value.
        if (KineticPylonGoggleTooltip.append(this, tooltip)) {
            cir.setReturnValue(true);
        }
    }
}
