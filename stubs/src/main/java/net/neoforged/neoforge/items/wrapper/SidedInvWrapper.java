// Stand-in for NeoForge's SidedInvWrapper (mod loader): only what this project calls.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

// An item handler over the slots a WorldlyContainer exposes on one face; handler slot i is the face's i-th slot.
public class SidedInvWrapper implements IItemHandlerModifiable {
    private final WorldlyContainer inv;
    private final Direction side;
    private final InvWrapper whole;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
        this.whole = new InvWrapper(inv);
    }

    private int[] slots() {
        return inv.getSlotsForFace(side);
    }

    @Override
    public int getSlots() {
        return slots().length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // An index at or past the face's slot count throws ArrayIndexOutOfBoundsException in this
        // stub and in the other methods here. NeoForge maps such an index to no slot, so a read
        // gives an empty stack and an insert returns the stack unchanged.
        return inv.getItem(slots()[slot]);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int target = slots()[slot];
        if (!inv.canPlaceItemThroughFace(target, stack, side)) return stack;
        return whole.insertItem(target, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int target = slots()[slot];
        if (!inv.canTakeItemThroughFace(target, inv.getItem(target), side)) return ItemStack.EMPTY;
        return whole.extractItem(target, amount, simulate);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setItem(slots()[slot], stack);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        int target = slots()[slot];
        return inv.canPlaceItemThroughFace(target, stack, side);
    }
}
