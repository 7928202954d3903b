// Stand-in for Forge's BlockEvent (mod loader): only what this project calls.
package net.minecraftforge.event.level;

public class BlockEvent {
}
