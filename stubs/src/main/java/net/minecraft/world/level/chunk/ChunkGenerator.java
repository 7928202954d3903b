// Stand-in for Minecraft's ChunkGenerator (host program): only what this project calls.
// The stand-in generator makes a flat world: ground up to a fixed surface height.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkGenerator {
    private final int minY;
    private final int genDepth;
    private final int surfaceY;

    public ChunkGenerator(int minY, int genDepth, int surfaceY) {
        this.minY = minY;
        this.genDepth = genDepth;
        this.surfaceY = surfaceY;
    }

    public int getMinY() {
        return minY;
    }

    public int getGenDepth() {
        return genDepth;
    }

    // The first free height above the ground at a column.
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level) {
        // Gives a fixed height here, ignoring the column, heightmap type and level.
        return surfaceY;
    }

    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level) {
        return getBaseHeight(x, z, type, level);
    }
}
