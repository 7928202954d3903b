// Stand-in for Minecraft's ColorResolver (host program): only what this project calls.
package net.minecraft.world.level;

public class ColorResolver {
}
