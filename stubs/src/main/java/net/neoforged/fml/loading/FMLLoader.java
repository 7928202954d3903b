// Stand-in for NeoForge's FMLLoader (mod loader): only what this project calls.
package net.neoforged.fml.loading;

public class FMLLoader {
}
