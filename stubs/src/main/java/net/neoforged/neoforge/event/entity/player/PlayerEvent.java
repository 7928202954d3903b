// Stand-in for NeoForge's PlayerEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
}
