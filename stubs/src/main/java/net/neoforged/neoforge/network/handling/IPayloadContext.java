// Stand-in for NeoForge's IPayloadContext (mod loader): only what this project calls.
package net.neoforged.neoforge.network.handling;

public class IPayloadContext {
}
