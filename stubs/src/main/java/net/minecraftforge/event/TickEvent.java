// Stand-in for Forge's TickEvent (mod loader): only what this project calls.
package net.minecraftforge.event;

public class TickEvent {
}
