// Stand-in for Minecraft's StructurePlaceSettings (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
