// Stand-in for Cobblemon's GildedChestBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A gilded chest: 27 slots. */
public class GildedChestBlockEntity extends SlotArrayBlockEntity implements WorldlyContainer {
    public GildedChestBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.GILDED_CHEST, pos, state, 27);
    }

    public int[] getSlotsForFace(Direction side) {
        int[] slots = new int[getContainerSize()];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }

    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }
}
