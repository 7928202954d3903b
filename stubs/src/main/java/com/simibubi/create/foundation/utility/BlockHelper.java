// Stand-in for Create's BlockHelper (outside mod): only what this project calls.
package com.simibubi.create.foundation.utility;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockHelper {
    /**
     * Breaks the block at pos: with the given chance shows the break effect, hands each drop of the block
     * (with its block entity) to droppedItemCallback, and removes the block.
     */
    public static void destroyBlock(Level world, BlockPos pos, float effectChance, Consumer<ItemStack> droppedItemCallback) {
        BlockState state = world.getBlockState(pos);
        if (world instanceof ServerLevel serverLevel) {
            BlockEntity be = world.getBlockEntity(pos);
            for (ItemStack stack : Block.getDrops(state, serverLevel, pos, be)) droppedItemCallback.accept(stack);
        }
        if (world.random.nextFloat() < effectChance) world.destroyBlock(pos, false);
        else world.removeBlock(pos, false);
    }
}
