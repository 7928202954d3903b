// Stand-in for NeoForge's IPayloadHandler (mod loader): only what this project calls.
// Handles one received payload.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
