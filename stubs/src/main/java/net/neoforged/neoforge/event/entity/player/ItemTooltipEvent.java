// Stand-in for NeoForge's ItemTooltipEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.player;

public class ItemTooltipEvent {
}
