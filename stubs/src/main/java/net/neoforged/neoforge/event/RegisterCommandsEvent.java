// Stand-in for NeoForge's RegisterCommandsEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent {
}
