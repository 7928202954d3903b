// Stand-in for Minecraft's TreeGrower (host program): only what this project calls.
package net.minecraft.world.level.block.grower;

public class TreeGrower {
}
