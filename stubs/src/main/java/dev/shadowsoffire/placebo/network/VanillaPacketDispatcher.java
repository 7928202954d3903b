// Stand-in for Placebo's VanillaPacketDispatcher (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.network;

import net.minecraft.world.level.block.entity.BlockEntity;

public class VanillaPacketDispatcher {
    /** Sends the block entity's update to nearby players: its level is told the block changed. */
    public static void dispatchTEToNearbyPlayers(BlockEntity tile) {
        if (tile.getLevel() != null && !tile.getLevel().isClientSide())
            tile.getLevel().sendBlockUpdated(tile.getBlockPos(), tile.getBlockState(), tile.getBlockState(), 3);
    }
}
