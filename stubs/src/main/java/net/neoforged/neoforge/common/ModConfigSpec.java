// Stand-in for NeoForge's ModConfigSpec (mod loader): only what this project calls.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
}
