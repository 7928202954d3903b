// Stand-in for Minecraft's BlockEntityType (host program): only what this project calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
