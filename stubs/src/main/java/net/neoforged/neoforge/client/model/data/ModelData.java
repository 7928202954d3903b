// Stand-in for NeoForge's ModelData (mod loader): only what this project calls.
package net.neoforged.neoforge.client.model.data;

public class ModelData {
}
