// Stand-in for Create's BlockBreakingKineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.utility.BlockHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic machine that breaks the block in front of it. */
public abstract class BlockBreakingKineticBlockEntity extends KineticBlockEntity {
    public BlockBreakingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected int destroyProgress;
    protected BlockPos breakingPos;

    /** How fast the block in front is broken at the current speed. */
    protected float getBreakSpeed() {
        return Math.abs(getSpeed() / 100f);
    }

    /** Breaks the block in front, dropping what it yields. */
    public void onBlockBroken(BlockState stateToBreak) {
        if (getLevel() == null || breakingPos == null) return;
        BlockHelper.destroyBlock(getLevel(), breakingPos, 1f, stack -> Block.popResource(getLevel(), breakingPos, stack));
    }
}
