// Stand-in for NeoForge's RegisterColorHandlersEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterColorHandlersEvent {
}
