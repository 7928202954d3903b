// Stand-in for Forge's PlayerEvent (mod loader): only what this project calls.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
}
