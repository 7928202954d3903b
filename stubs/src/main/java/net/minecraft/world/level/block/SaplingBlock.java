// Stand-in for Minecraft's SaplingBlock (host program): only what this project calls.
package net.minecraft.world.level.block;

public class SaplingBlock {
}
