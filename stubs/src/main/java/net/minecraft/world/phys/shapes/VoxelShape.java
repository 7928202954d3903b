// Stand-in for Minecraft's VoxelShape (host program): only what this project calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
