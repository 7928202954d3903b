// Stand-in for Forge's ViewportEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class ViewportEvent {
}
