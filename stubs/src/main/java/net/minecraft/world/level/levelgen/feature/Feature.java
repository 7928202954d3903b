// Stand-in for Minecraft's Feature (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature;

public class Feature<T> {
}
