// Stand-in for NeoForge's ItemStackHandler (mod loader): only what this project calls.
package net.neoforged.neoforge.items;

import net.minecraftforge.items.ItemHandlerParts;

// A fixed number of item slots (see ItemHandlerParts.Stacks).
public class ItemStackHandler extends ItemHandlerParts.Stacks implements IItemHandlerModifiable {
    public ItemStackHandler() {
        this(1);
    }

    public ItemStackHandler(int size) {
        super(size);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 99;
    }
}
