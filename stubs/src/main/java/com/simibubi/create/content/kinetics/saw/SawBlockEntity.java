// Stand-in for Create's SawBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;
import com.simibubi.create.foundation.utility.BlockHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A mechanical saw: breaks the block in front; a cut trunk (the same block stacked above) falls with it. */
public class SawBlockEntity extends BlockBreakingKineticBlockEntity {
    public SawBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void onBlockBroken(BlockState stateToBreak) {
        super.onBlockBroken(stateToBreak);
        if (getLevel() == null || breakingPos == null) return;
        // Fells only the same block stacked straight up; Create fells the whole tree.
        for (BlockPos pos = breakingPos.above(); getLevel().getBlockState(pos).is(stateToBreak.getBlock()); pos = pos.above()) {
            BlockPos dropPos = pos;
            BlockHelper.destroyBlock(getLevel(), pos, 1 / 2f, stack -> dropItemFromCutTree(dropPos, stack));
        }
    }

    /** Drops one stack of the felled trunk where its block was. */
    public void dropItemFromCutTree(BlockPos pos, ItemStack stack) {
        Vec3 at = Vec3.atCenterOf(pos);
        getLevel().addFreshEntity(new ItemEntity(getLevel(), at.x, at.y, at.z, stack));
    }
}
