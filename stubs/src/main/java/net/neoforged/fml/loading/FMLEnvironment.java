// Stand-in for NeoForge's FMLEnvironment (mod loader): only what this project calls.
package net.neoforged.fml.loading;

public class FMLEnvironment {
}
