// Stand-in for Minecraft's TreeDecoratorType (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature.treedecorators;

public class TreeDecoratorType<T> {
}
