// Stand-in for Minecraft's DoubleBlockHalf (host program): only what this project calls.
package net.minecraft.world.level.block.state.properties;

public class DoubleBlockHalf {
}
