// Stand-in for Forge's ModConfig (mod loader): only what this project calls.
package net.minecraftforge.fml.config;

public class ModConfig {
}
