// Stand-in for Minecraft's ChunkSource (host program): only what this project calls.
// The stand-in level keeps everything in memory, so every chunk is "loaded": a chunk is a view
// of the level's 16x16 column.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    @Nullable
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        // Never null here, unlike the game, which gives null for unloaded chunks.
        return new LevelChunk(level, chunkX, chunkZ);
    }

    @Nullable
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return getChunkNow(chunkX, chunkZ);
    }
}
