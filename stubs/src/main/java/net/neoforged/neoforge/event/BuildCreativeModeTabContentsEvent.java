// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event;

public class BuildCreativeModeTabContentsEvent {
}
