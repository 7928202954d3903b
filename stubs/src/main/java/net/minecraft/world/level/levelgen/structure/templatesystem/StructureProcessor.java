// Stand-in for Minecraft's StructureProcessor (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessor {
}
