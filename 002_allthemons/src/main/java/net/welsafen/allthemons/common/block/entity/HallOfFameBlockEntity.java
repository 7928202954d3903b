/*
 * Holds no data or behaviour of its own. It gives HallOfFameBlock a block entity of the registered
 * HALL_OF_FAME_BLOCK_ENTITY type at its position.
 */
package net.welsafen.allthemons.common.block.entity;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HallOfFameBlockEntity extends BlockEntity {
    public HallOfFameBlockEntity(BlockPos pos, BlockState blockState) {
        super(AllTheMonsRegistrator.HALL_OF_FAME_BLOCK_ENTITY.get(), pos, blockState);
    }
}
