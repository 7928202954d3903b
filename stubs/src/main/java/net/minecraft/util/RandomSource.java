// Stand-in for Minecraft's RandomSource (host program): only what this project calls.
package net.minecraft.util;

public class RandomSource {
}
