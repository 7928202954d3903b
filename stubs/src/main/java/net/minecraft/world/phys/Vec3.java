// Stand-in for Minecraft's Vec3 (host program): only what this project calls.
package net.minecraft.world.phys;

public class Vec3 {
}
