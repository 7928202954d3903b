// Stand-in for Forge's ModelEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class ModelEvent {
}
