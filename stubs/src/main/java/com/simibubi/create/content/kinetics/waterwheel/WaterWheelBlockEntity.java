// Stand-in for Create's WaterWheelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.waterwheel;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A water wheel: turns by the water flowing past it, 8 RPM for a full flow (less for a bigger wheel). */
public class WaterWheelBlockEntity extends GeneratingKineticBlockEntity {
    public WaterWheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Net flow of water past the wheel (positive turns it forward); Create works it out from the fluids around. */
    public int flowScore;

    protected int getSize() {
        return 1;
    }

    @Override
    public float getGeneratedSpeed() {
        return Mth.clamp(flowScore, -1, 1) * 8f / getSize();
    }
}
