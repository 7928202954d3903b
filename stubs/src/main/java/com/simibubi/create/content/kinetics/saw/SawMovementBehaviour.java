// Stand-in for Create's SawMovementBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;
import com.simibubi.create.foundation.utility.BlockHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A saw on a moving contraption: breaks what it runs into; a cut trunk (the same block stacked above) falls with it. */
public class SawMovementBehaviour extends BlockBreakingMovementBehaviour {
    @Override
    protected DamageSource getDamageSource(Level level) {
        return level.damageSources().generic();
    }

    @Override
    protected void onBlockBroken(MovementContext context, BlockPos pos, BlockState brokenState) {
        // Fells only the same block stacked straight up; Create fells the whole tree.
        for (BlockPos log = pos.above(); context.world.getBlockState(log).is(brokenState.getBlock()); log = log.above()) {
            BlockPos dropPos = log;
            BlockHelper.destroyBlock(context.world, log, 1 / 2f, stack -> dropItemFromCutTree(context, dropPos, stack));
        }
    }

    /** Gathers one stack of the felled trunk like any other drop of the actor. */
    public void dropItemFromCutTree(MovementContext context, BlockPos pos, ItemStack stack) {
        dropItem(context, stack);
    }
}
