// Stand-in for Cobblemon's GildedChestBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A gilded chest: 27 slots. */
public class GildedChestBlockEntity extends BlockEntity implements WorldlyContainer {
    private final ItemStack[] items = new ItemStack[27];

    public GildedChestBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.GILDED_CHEST, pos, state);
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public boolean isEmpty() {
        for (ItemStack s : items) if (!s.isEmpty()) return false;
        return true;
    }

    public ItemStack getItem(int slot) { return items[slot]; }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = items[slot];
        items[slot] = ItemStack.EMPTY;
        return s;
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    public boolean stillValid(Player player) { return true; }

    public void clearContent() { java.util.Arrays.fill(items, ItemStack.EMPTY); }

    public int[] getSlotsForFace(Direction side) {
        int[] slots = new int[items.length];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }

    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }
}
