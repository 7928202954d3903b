// Stand-in for NeoForge's PlayerInteractEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerInteractEvent {
}
