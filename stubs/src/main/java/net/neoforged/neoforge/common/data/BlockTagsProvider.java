// Stand-in for NeoForge's BlockTagsProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class BlockTagsProvider {
}
