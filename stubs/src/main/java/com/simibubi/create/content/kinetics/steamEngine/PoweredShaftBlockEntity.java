// Stand-in for Create's PoweredShaftBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.steamEngine;

import java.util.List;
import net.minecraft.network.chat.Component;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A shaft turned by a steam engine. */
public class PoweredShaftBlockEntity extends GeneratingKineticBlockEntity {
    public PoweredShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Offset from the engine to this shaft (shaft position minus engine position); null when unpowered. */
    public BlockPos enginePos;
    public float engineEfficiency;
    public int movementDirection = 1;

    @Override
    public float getGeneratedSpeed() {
        return enginePos == null ? 0 : 16 * movementDirection * engineEfficiency;
    }

    @Override
    public float calculateAddedStressCapacity() {
        return super.calculateAddedStressCapacity();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        return super.addToGoggleTooltip(tooltip, isPlayerSneaking);
    }
}
