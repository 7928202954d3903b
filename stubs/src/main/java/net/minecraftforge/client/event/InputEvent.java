// Stand-in for Forge's InputEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class InputEvent {
}
