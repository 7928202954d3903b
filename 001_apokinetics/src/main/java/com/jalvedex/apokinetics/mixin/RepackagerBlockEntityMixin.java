/*
 * Shortens a repackager's animation cycle when MachineGemRuntime allows it. After attemptToSend
 * returns, and after unwrapBox returns true, a shared helper checks that a cycle has just begun
 * and swaps animationTicks for the adjusted length.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RepackagerBlockEntity.class, remap = false)
public abstract class RepackagerBlockEntityMixin {
    /**
     * attemptToSend returns nothing, so the helper always runs here and its own check on
     * animationTicks decides whether a cycle started.
     */
    @Inject(method = "attemptToSend", at = @At("RETURN"))
    private void apokinetics$acceleratePackedCycle(CallbackInfo ci) {
        this.apokinetics$accelerateStartedCycle();
    }

    @Inject(method = "unwrapBox", at = @At("RETURN"))
    private void apokinetics$accelerateUnpackedCycle(CallbackInfoReturnable<Boolean> cir) {
        // A false result means no box was unwrapped, so there is no new cycle to shorten.
        if (cir.getReturnValueZ()) {
            this.apokinetics$accelerateStartedCycle();
        }
    }

    @Unique
    private void apokinetics$accelerateStartedCycle() {
        PackagerBlockEntity self = (PackagerBlockEntity) (Object) this;
        // Only a freshly started cycle (full animation length) is shortened, and only on the server
        if (self.m_58904_() == null || self.m_58904_().f_46443_ || self.animationTicks != 20) {
            return;
        }

        int adjusted = MachineGemRuntime.adjustPackagerCycle(self, self.animationTicks);
        // notifyUpdate runs only when the length actually changed; for example, 20 adjusted to 14
        // stores 14 and sends an update, while 20 returned unchanged does nothing.
        if (adjusted != self.animationTicks) {
            self.animationTicks = adjusted;
            self.notifyUpdate();
        }
    }
}
