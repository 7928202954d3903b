// Stand-in for Forge's PlayerInteractEvent (mod loader): only what this project calls.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
}
