// Stand-in for Create's ChassisBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.chassis;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A chassis block. */
public class ChassisBlockEntity extends SmartBlockEntity {
    public ChassisBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected int range = 1;

    /** How many blocks out the chassis grabs. */
    public int getRange() {
        return range;
    }
}
