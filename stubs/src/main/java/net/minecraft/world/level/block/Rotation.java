// Stand-in for Minecraft's Rotation (host program): only what this project calls.
package net.minecraft.world.level.block;

public class Rotation {
}
