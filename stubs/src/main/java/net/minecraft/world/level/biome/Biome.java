// Stand-in for Minecraft's Biome (host program): only what this project calls.
package net.minecraft.world.level.biome;

public class Biome {
}
