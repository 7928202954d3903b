// Stand-in for Forge's ItemHandlerHelper (mod loader): only what this project calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts the stack into the handler's slots in order; returns what did not fit (simulate leaves the handler as it was). */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        for (int slot = 0; dest != null && slot < dest.getSlots() && !stack.isEmpty(); slot++) {
            stack = dest.insertItem(slot, stack, simulate);
        }
        return stack;
    }

    /** Puts the stack into the inventory's slots in order, as far as it fits; returns what is left. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        // Fills slots in order only; Forge fills matching stacks first.
        return insertItem(inventory, stack, simulate);
    }
}
