// Stand-in for NeoForge's RegisterMenuScreensEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterMenuScreensEvent {
}
