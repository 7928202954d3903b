// Stand-in for NeoForge's IPayloadContext (mod loader): only what this project calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

// What a payload handler gets: the receiving side's main thread.
public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);
}
