// Stand-in for Create's StressGaugeBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.gauge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A stressometer. */
public class StressGaugeBlockEntity extends GaugeBlockEntity {
    public StressGaugeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The dial follows the network's stress over its capacity. */
    @Override
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        super.updateFromNetwork(maxStress, currentStress, networkSize);
        dialTarget = maxStress == 0 ? 0 : Math.min(1, currentStress / maxStress);
    }
}
