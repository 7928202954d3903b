// Stand-in for Minecraft's BlockStateProperties (host program): only what this project calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
