// Stand-in for Minecraft's EntityBlock (host program): only what this project calls.
// Both names default: 1.21.1 code overrides the readable one, 1.20.1 code the internal one.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    @Nullable
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Minecraft leaves newBlockEntity abstract; here it falls back to the internal-name
        // method.
        return m_142194_(pos, state);
    }

    // Base: the block makes no block entity.
    @Nullable
    default BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }

    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return m_142354_(level, state, type);
    }

    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }
}
