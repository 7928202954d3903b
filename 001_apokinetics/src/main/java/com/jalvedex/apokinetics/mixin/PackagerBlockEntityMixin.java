/*
 * Shortens Create packager cycles for gem-equipped packagers: after tick, attemptToSend, a
 * successful unwrapBox and activate return, the packager's animationTicks are handed to
 * MachineGemRuntime for adjustment. Adjustment only happens server-side and only when
 * animationTicks is exactly 20, and once the value has been changed away from 20 later hooks in
 * the same tick skip it. activate also adjusts the button cooldown and marks the block entity
 * changed.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PackagerBlockEntity.class, remap = false)
public abstract class PackagerBlockEntityMixin {
    @Inject(method = "tick", at = @At("RETURN"))
    private void apokinetics$accelerateQueuedCycle(CallbackInfo ci) {
        apokinetics$accelerateStartedCycle();
    }

    @Inject(method = "attemptToSend", at = @At("RETURN"))
    private void apokinetics$acceleratePackedCycle(CallbackInfo ci) {
        apokinetics$accelerateStartedCycle();
    }

    @Inject(method = "unwrapBox", at = @At("RETURN"))
    private void apokinetics$accelerateUnpackedCycle(CallbackInfoReturnable<Boolean> cir) {
        // A false return means no box was unwrapped and no cycle started, so nothing is adjusted.
        if (cir.getReturnValueZ()) {
            apokinetics$accelerateStartedCycle();
        }
    }

    @Inject(method = "activate", at = @At("RETURN"))
    private void apokinetics$accelerateButtonCooldown(CallbackInfo ci) {
        PackagerBlockEntity self = (PackagerBlockEntity) (Object) this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) {
            return;
        }

        // Runs before the cooldown change so a cycle started by activate is adjusted too; that
        // call repeats the level checks.
        apokinetics$accelerateStartedCycle();
        int adjusted = MachineGemRuntime.adjustPackagerButtonCooldown(self, self.buttonCooldown);
        // The block entity is only marked via m_6596_ when the cooldown actually changed.
        if (adjusted != self.buttonCooldown) {
            self.buttonCooldown = adjusted;
            self.m_6596_();
        }
    }

    @Unique
    private void apokinetics$accelerateStartedCycle() {
        PackagerBlockEntity self = (PackagerBlockEntity) (Object) this;
        // The value 20 is the only one treated as a freshly started cycle; any other value, a null
        // level or a set f_46443_ flag leaves the packager unchanged.
        if (self.m_58904_() == null || self.m_58904_().f_46443_ || self.animationTicks != 20) {
            return;
        }

        int adjusted = MachineGemRuntime.adjustPackagerCycle(self, self.animationTicks);
        if (adjusted != self.animationTicks) {
            self.animationTicks = adjusted;
            // notifyUpdate is called only when the runtime returned a different value.
            self.notifyUpdate();
        }
    }
}
