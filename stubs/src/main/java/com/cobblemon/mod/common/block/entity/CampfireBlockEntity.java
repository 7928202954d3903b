// Stand-in for Cobblemon's CampfireBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import net.minecraft.core.BlockPos;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A campfire pot: slot 0 is the result, 1..9 the crafting grid, 10..12 the seasonings, 13 the pot. */
public class CampfireBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[14];

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.CAMPFIRE, pos, state);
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

}
