// Stand-in for Create's BlockBreakingKineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.utility.BlockHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A kinetic machine that breaks the block in front of it while it turns: each tick adds its break speed over the
 * block's hardness to the progress, and at 10 the block breaks and drops.
 */
public abstract class BlockBreakingKineticBlockEntity extends KineticBlockEntity {
    public BlockBreakingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected float destroyProgress;
    protected BlockPos breakingPos;

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0) return;
        breakingPos = getBlockPos().relative(getBlockState().getValue(DirectionalKineticBlock.FACING));
        BlockState stateToBreak = getLevel().getBlockState(breakingPos);
        float hardness = stateToBreak.getBlock().defaultDestroyTime();
        if (!canBreak(stateToBreak, hardness)) {
            destroyProgress = 0;
            return;
        }
        // No cracks are shown while breaking, unlike Create, which sends the progress to nearby
        // players.
        destroyProgress += getBreakSpeed() / Math.max(hardness, 1 / 128f);
        if (destroyProgress < 10) return;
        destroyProgress = 0;
        onBlockBroken(stateToBreak);
    }

    public boolean canBreak(BlockState stateToBreak, float blockHardness) {
        return !stateToBreak.isAir() && blockHardness >= 0;
    }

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
