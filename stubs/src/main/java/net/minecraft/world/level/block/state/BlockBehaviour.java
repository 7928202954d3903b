// Stand-in for Minecraft's BlockBehaviour (host program): only what this project calls.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
}
