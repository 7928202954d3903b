// Stand-in for NeoForge's EntityRenderersEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.client.event;

public class EntityRenderersEvent {
}
