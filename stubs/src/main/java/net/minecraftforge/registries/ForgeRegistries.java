// Stand-in for Forge's ForgeRegistries (mod loader): only what this project calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
