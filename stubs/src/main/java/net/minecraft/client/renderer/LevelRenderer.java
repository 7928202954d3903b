// Stand-in for Minecraft's LevelRenderer (host program): only what this project calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    /**
     * Packed light (sky << 20 | block << 4) at a position. The stand-in world has no light engine,
     * so every position counts as open to full sky light.
     */
    public static int getLightColor(Level level, BlockPos pos) {
        int sky = 15, block = 0;
        return sky << 20 | block << 4;
    }

    public static int m_109541_(Level level, BlockPos pos) { return getLightColor(level, pos); }

    /** Whether the entity-outline pass runs this frame; nothing in the stand-in world glows by itself. */
    public boolean shouldShowEntityOutlines() {
        return false;
    }

    /** Lays the entity-outline target over the frame (drawing is a no-op here). */
    public void doEntityOutline() {
    }
}
