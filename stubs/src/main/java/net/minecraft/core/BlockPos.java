// Stand-in for Minecraft's BlockPos (host program): only what this project calls.
package net.minecraft.core;

public class BlockPos {
}
