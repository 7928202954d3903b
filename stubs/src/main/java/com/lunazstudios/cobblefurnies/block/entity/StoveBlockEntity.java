// Stand-in for Cobble Furnies' StoveBlockEntity (outside mod): only what this project calls.
package com.lunazstudios.cobblefurnies.block.entity;

import com.cobblemon.mod.common.block.entity.SlotArrayBlockEntity;
import com.lunazstudios.cobblefurnies.registry.CFBlockEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A stove cooking like a campfire pot: slot 0 result, 1..9 grid, 10..12 seasonings, 13 the pot. */
public class StoveBlockEntity extends SlotArrayBlockEntity {
    public StoveBlockEntity(BlockPos pos, BlockState state) {
        super(CFBlockEntityTypes.STOVE.get(), pos, state, 14);
    }
}
