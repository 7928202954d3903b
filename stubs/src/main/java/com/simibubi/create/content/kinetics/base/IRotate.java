// Stand-in for Create's IRotate (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A block that turns: which faces take a shaft and the axis it turns about. */
public interface IRotate {
    default boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return false;
    }

    /**
     * Null in this stub, where Create declares getRotationAxis abstract.
     */
    default Direction.Axis getRotationAxis(BlockState state) {
        return null;
    }
}
