// Stand-in for Create's LargeWaterWheelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.waterwheel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A large water wheel: the same flow turns it at half the speed. */
public class LargeWaterWheelBlockEntity extends WaterWheelBlockEntity {
    public LargeWaterWheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected int getSize() {
        return 2;
    }
}
