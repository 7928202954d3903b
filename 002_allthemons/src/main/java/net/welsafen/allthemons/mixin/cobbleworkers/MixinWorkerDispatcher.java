/*
 * Appends three of this mod's workers to the dispatcher's worker list right after each dispatcher
 * is constructed.
 */
package net.welsafen.allthemons.mixin.cobbleworkers;

import accieo.cobbleworkers.interfaces.Worker;
import accieo.cobbleworkers.utilities.WorkerDispatcher;

import java.util.List;

import net.welsafen.allthemons.compat.cobbleworkers.EggHandler;
import net.welsafen.allthemons.compat.cobbleworkers.EggHatcher;
import net.welsafen.allthemons.compat.cobbleworkers.HeartRipper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds this mod's workers to the ones Cobbleworkers runs at every pasture.
 */
@Mixin(WorkerDispatcher.class)
public abstract class MixinWorkerDispatcher {
    /**
     * This shadows the dispatcher's own list. Final only forbids reassigning the field, so adding
     * entries still works as long as the list itself is mutable.
     */
    @Final
    @Shadow
    private List<Worker> workers;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void allthemons$addWorkers(CallbackInfo ci) {
        // The injection runs at the constructor's tail, after the list exists. The three workers
        // are added after the dispatcher's own workers, in this order.
        workers.add(new EggHandler());
        workers.add(new EggHatcher());
        workers.add(new HeartRipper());
    }
}
