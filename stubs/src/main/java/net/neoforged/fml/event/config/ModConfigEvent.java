// Stand-in for NeoForge's ModConfigEvent (mod loader): only what this project calls.
package net.neoforged.fml.event.config;

public class ModConfigEvent {
}
