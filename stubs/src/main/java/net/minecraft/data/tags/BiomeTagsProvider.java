// Stand-in for Minecraft's BiomeTagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class BiomeTagsProvider {
}
