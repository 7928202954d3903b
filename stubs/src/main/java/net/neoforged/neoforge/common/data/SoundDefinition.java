// Stand-in for NeoForge's SoundDefinition (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class SoundDefinition {
}
