// Stand-in for Create's BasinOperatingBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic machine working on the basin below it. */
public abstract class BasinOperatingBlockEntity extends KineticBlockEntity {
    public BasinOperatingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Runs the current basin recipe on the basin below. */
    protected void applyBasinRecipe() {
    }
}
