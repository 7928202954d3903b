// Stand-in for NeoForge's ModList (mod loader): only what this project calls.
package net.neoforged.fml;

public class ModList {
}
