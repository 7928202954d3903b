// Stand-in for Minecraft's AABB (host program): only what this project calls.
package net.minecraft.world.phys;

public class AABB {
}
