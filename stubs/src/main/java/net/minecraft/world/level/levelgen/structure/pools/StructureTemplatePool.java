// Stand-in for Minecraft's StructureTemplatePool (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
}
