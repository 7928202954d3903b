// Stand-in for NeoForge's VillagerTradesEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.village;

public class VillagerTradesEvent {
}
