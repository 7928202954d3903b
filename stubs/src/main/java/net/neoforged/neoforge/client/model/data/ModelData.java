// Stand-in for NeoForge's ModelData (mod loader): only what this project calls.
package net.neoforged.neoforge.client.model.data;

// Extra per-block data handed to model rendering; EMPTY carries none.
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
