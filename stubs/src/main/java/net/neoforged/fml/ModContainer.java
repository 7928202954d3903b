// Stand-in for NeoForge's ModContainer (mod loader): only what this project calls.
package net.neoforged.fml;

public class ModContainer {
}
