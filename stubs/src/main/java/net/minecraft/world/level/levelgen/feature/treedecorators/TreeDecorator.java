// Stand-in for Minecraft's TreeDecorator (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature.treedecorators;

public class TreeDecorator {
}
