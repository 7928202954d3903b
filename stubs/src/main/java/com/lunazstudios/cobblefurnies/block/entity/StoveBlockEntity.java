// Stand-in for Cobble Furnies' StoveBlockEntity (outside mod): only what this project calls.
package com.lunazstudios.cobblefurnies.block.entity;

import com.lunazstudios.cobblefurnies.registry.CFBlockEntityTypes;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A stove cooking like a campfire pot: slot 0 result, 1..9 grid, 10..12 seasonings, 13 the pot. */
public class StoveBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[14];

    public StoveBlockEntity(BlockPos pos, BlockState state) {
        super(CFBlockEntityTypes.STOVE.get(), pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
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

    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}
