// Stand-in for NeoForge's ExistingFileHelper (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
