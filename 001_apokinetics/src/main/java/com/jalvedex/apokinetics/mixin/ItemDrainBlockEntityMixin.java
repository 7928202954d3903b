/*
 * Speeds up Create's item drain in two ways driven by machine gems. Item movement per tick is
 * adjusted on return. After each tick, the remaining processing ticks may be cut by a random extra
 * amount from MachineGemRuntime, but never below a minimum set by the runtime.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemDrainBlockEntity.class, remap = false)
public abstract class ItemDrainBlockEntityMixin {

    @Shadow
    protected int processingTicks;

    @Inject(method = "itemMovementPerTick", at = @At("RETURN"), cancellable = true, require = 0, expect = 1)
    private void apokinetics$applyFlowingMovement(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MachineGemRuntime.adjustFlowingMotion((ItemDrainBlockEntity) (Object) this, cir.getReturnValueF()));
    }

    @Inject(method = "tick", at = @At("RETURN"), require = 0, expect = 1)
    private void apokinetics$accelerateProcessing(CallbackInfo ci) {
        ItemDrainBlockEntity self = (ItemDrainBlockEntity) (Object) this;
        int minimumTicks = MachineGemRuntime.minimumFluidMachineProcessingTicks();
        // Skips when the ticks are already at or below the minimum, or when the block entity has
        // no level yet, because the level's random source is needed below.
        if (this.processingTicks <= minimumTicks || self.m_58904_() == null) {
            return;
        }

        int extra = MachineGemRuntime.extraFluidMachineProcessingTicks(self, self.m_58904_().f_46441_);
        // The result is clamped to the minimum. For example, with 12 ticks left, a minimum of 5
        // and an extra of 10, max(5, 2) gives 5.
        this.processingTicks = Math.max(minimumTicks, this.processingTicks - extra);
    }
}
