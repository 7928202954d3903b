// Stand-in for NeoForge's LivingFallEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingFallEvent {
}
