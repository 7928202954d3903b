// Stand-in for NeoForge's SoundDefinitionsProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class SoundDefinitionsProvider {
}
