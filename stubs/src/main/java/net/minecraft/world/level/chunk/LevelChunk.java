// Stand-in for Minecraft's LevelChunk (host program): only what this project calls.
// A view of one 16x16 column of the level.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Builds a new map from the level's block entities on each call; Minecraft returns the chunk's
     * own stored map.
     */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockPos pos = blockEntity.getBlockPos();
            if (pos.getX() >> 4 == chunkX && pos.getZ() >> 4 == chunkZ && !blockEntity.isRemoved()) {
                found.put(pos, blockEntity);
            }
        }
        return found;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        return getBlockEntities();
    }
}
