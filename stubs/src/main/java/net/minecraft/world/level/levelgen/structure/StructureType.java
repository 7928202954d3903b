// Stand-in for Minecraft's StructureType (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure;

public class StructureType<T> {
}
