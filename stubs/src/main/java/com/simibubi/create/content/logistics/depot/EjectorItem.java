// Stand-in for Create's EjectorItem (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class EjectorItem extends BlockItem {
    public EjectorItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** After placing: applies what the item carries to the new block entity; true when something changed. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level world, Player player, ItemStack stack, BlockState state) {
        return false;
    }
}
