// Stand-in for Minecraft's Blocks (host program): only what this project calls.
package net.minecraft.world.level.block;

public class Blocks {
}
