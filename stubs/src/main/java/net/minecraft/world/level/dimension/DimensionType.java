// Stand-in for Minecraft's DimensionType (host program): only what this project calls.
package net.minecraft.world.level.dimension;

/**
 * Empty, unlike the game's class.
 */
public class DimensionType {
}
