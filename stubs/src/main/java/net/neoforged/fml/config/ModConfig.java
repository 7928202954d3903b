// Stand-in for NeoForge's ModConfig (mod loader): only what this project calls.
package net.neoforged.fml.config;

public class ModConfig {
}
