// Stand-in for Create's DrillBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A mechanical drill: breaks the block in front of it. */
public class DrillBlockEntity extends BlockBreakingKineticBlockEntity {
    public DrillBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
