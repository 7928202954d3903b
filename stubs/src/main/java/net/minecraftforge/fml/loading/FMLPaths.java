// Stand-in for Forge's FMLPaths (mod loader): only what this project calls.
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
