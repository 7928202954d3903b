// Stand-in for Minecraft's Vec3i (host program): only what this project calls.
package net.minecraft.core;

public class Vec3i {
}
