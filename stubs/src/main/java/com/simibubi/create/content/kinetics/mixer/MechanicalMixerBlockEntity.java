// Stand-in for Create's MechanicalMixerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mixer;

import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A mechanical mixer. */
public class MechanicalMixerBlockEntity extends BasinOperatingBlockEntity {
    public MechanicalMixerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean running;
    public int runningTicks;

    /** How far the mixer head is lowered, 0 to 1. */
    public float getRenderedHeadOffset(float partialTicks) {
        return running ? 1 : 0;
    }

    /** Turning speed of the head: faster than the shaft while mixing. */
    public float getRenderedHeadRotationSpeed(float partialTicks) {
        return running ? getSpeed() * 2 : getSpeed() / 2;
    }
}
