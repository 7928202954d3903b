// Stand-in for NeoForge's Mod (mod loader): only what this project calls.
package net.neoforged.fml.common;

public @interface Mod {
}
