// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class DatapackBuiltinEntriesProvider {
}
