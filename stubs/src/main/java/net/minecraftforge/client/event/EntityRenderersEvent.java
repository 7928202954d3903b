// Stand-in for Forge's EntityRenderersEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
}
