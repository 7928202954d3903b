// Stand-in for Minecraft's BlockStateProvider (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature.stateproviders;

public class BlockStateProvider {
}
