// Stand-in for Forge's LevelEvent (mod loader): only what this project calls.
package net.minecraftforge.event.level;

public class LevelEvent {
}
