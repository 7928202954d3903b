// Stand-in for Minecraft's LevelReader (host program): only what this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockAndTintGetter, LevelHeightAccessor {
    Holder<Biome> getBiome(BlockPos pos);

    boolean isClientSide();
}
