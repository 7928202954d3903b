// Stand-in for Forge's ItemHandlerHelper (mod loader): only what this project calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts the stack into the inventory's slots in order, as far as it fits; returns what is left. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int slot = 0; slot < inventory.getSlots() && !stack.isEmpty(); slot++) stack = inventory.insertItem(slot, stack, simulate);
        return stack;
    }
}
