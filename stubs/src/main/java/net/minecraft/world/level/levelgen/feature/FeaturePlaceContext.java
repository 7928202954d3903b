// Stand-in for Minecraft's FeaturePlaceContext (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature;

public class FeaturePlaceContext<T> {
}
