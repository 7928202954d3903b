// Stand-in for NeoForge's ModelEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.client.event;

public class ModelEvent {
}
