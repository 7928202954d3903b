// Stand-in for NeoForge's BabyEntitySpawnEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.living;

public class BabyEntitySpawnEvent {
}
