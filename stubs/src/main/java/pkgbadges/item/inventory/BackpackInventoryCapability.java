// Stand-in for Pokemon Gym Badges' BackpackInventoryCapability (outside mod): only what this project calls.
package pkgbadges.item.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.MutableDataComponentHolder;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** Item handler of a badge case: its slots are kept in a data component of the case stack. */
public class BackpackInventoryCapability implements IItemHandlerModifiable {
    public static final int SIZE = 54;
    /** The stacks in the case, one per slot. */
    public static final DataComponentType<List<ItemStack>> CONTENTS = DataComponentType.<List<ItemStack>>builder().build();
    private final MutableDataComponentHolder parent;

    public BackpackInventoryCapability(MutableDataComponentHolder parent) {
        this.parent = parent;
    }

    private List<ItemStack> contents() {
        List<ItemStack> stored = parent.get(CONTENTS);
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) list.add(stored != null && i < stored.size() ? stored.get(i) : ItemStack.EMPTY);
        return list;
    }

    @Override
    public int getSlots() {
        return SIZE;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return contents().get(slot).copy();
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        List<ItemStack> list = contents();
        list.set(slot, stack.copy());
        parent.set(CONTENTS, List.copyOf(list));
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = getStackInSlot(slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty() && !ItemStack.isSameItemSameTags(existing, stack)) return stack;
        int room = limit - existing.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(existing.getCount() + moved));
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = getStackInSlot(slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, existing.getCount());
        if (!simulate) setStackInSlot(slot, existing.copyWithCount(existing.getCount() - taken));
        return existing.copyWithCount(taken);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
