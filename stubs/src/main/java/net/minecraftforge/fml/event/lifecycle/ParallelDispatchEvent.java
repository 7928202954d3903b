// Stand-in for Forge's ParallelDispatchEvent (mod loader): only what this project calls.
// Setup events whose enqueued work runs after dispatch.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final EnqueuedWork work = new EnqueuedWork();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        return work.enqueue(runnable);
    }

    // Called by the loader on the main thread once every listener has seen the event.
    public void runEnqueuedWork() {
        work.run();
    }
}
