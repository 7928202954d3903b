/*
 * Lets machine gems change how far a Create ejector may throw by sending both of its clamp points
 * through MachineGemRuntime.adjustEjectorRange. When a target is set, the launcher is clamped
 * again just before the block entity sends its data. When saved data is read, the original clamp
 * keeps running but with the gem-adjusted limit. Both paths pass a base limit in and use whatever
 * the gem runtime returns.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.logistics.depot.EjectorBlockEntity;
import com.simibubi.create.content.logistics.depot.EntityLauncher;
import com.simibubi.create.infrastructure.config.AllConfigs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EjectorBlockEntity.class, remap = false)
public abstract class EjectorBlockEntityMixin {

    @Shadow
    EntityLauncher launcher;

    /**
     * Runs right before sendData, so the launcher is already clamped when it is synced. The base
     * limit here is the server config's maxEjectorDistance, not the original clamp argument.
     */
    @Inject(method = "setTarget", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/depot/EjectorBlockEntity;sendData()V"), require = 0, expect = 1)
    private void apokinetics$setExtendedTarget(int horizontalDistance, int verticalDistance, CallbackInfo ci) {
        this.launcher.clamp(this.adjustedMaxDistance());
    }

    /**
     * Keeps the original clamp call but replaces its limit, so loaded targets are bounded by the
     * gem-adjusted range instead of the base one.
     */
    @WrapOperation(method = "read", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/depot/EntityLauncher;clamp(I)V"), require = 0, expect = 1)
    private void apokinetics$clampLoadedTargetWithExtension(EntityLauncher launcher, int max, Operation<Void> original) {
        original.call(launcher, this.adjustedMaxDistance(max));
    }

    private int adjustedMaxDistance() {
        return this.adjustedMaxDistance(AllConfigs.server().kinetics.maxEjectorDistance.get());
    }

    private int adjustedMaxDistance(int max) {
        return MachineGemRuntime.adjustEjectorRange((EjectorBlockEntity) (Object) this, max);
    }
}
