// Stand-in for Minecraft's BlockStateGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class BlockStateGenerator {
}
