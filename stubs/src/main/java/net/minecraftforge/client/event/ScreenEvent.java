// Stand-in for Forge's ScreenEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class ScreenEvent {
}
