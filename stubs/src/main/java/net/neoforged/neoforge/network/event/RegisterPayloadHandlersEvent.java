// Stand-in for NeoForge's RegisterPayloadHandlersEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.network.event;

public class RegisterPayloadHandlersEvent {
}
