// Stand-in for Forge's ServerStoppingEvent (mod loader): only what this project calls.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
