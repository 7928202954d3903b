// Shared part of the stand-ins for Forge's and NeoForge's IItemHandler, ItemStackHandler and SlotItemHandler (mod loader): only what this project calls.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerParts {
    private ItemHandlerParts() {
    }

    public interface Handler {
        int getSlots();

        ItemStack getStackInSlot(int slot);

        // Returns what was not inserted; simulate leaves the handler unchanged.
        ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

        ItemStack extractItem(int slot, int amount, boolean simulate);

        int getSlotLimit(int slot);

        boolean isItemValid(int slot, ItemStack stack);
    }

    public interface Modifiable extends Handler {
        void setStackInSlot(int slot, ItemStack stack);
    }

    // A fixed number of item slots; the slot limit is the loader's.
    public abstract static class Stacks implements Modifiable {
        /**
         * Forge's ItemStackHandler can save and load these stacks as NBT (serializeNBT,
         * deserializeNBT) and change their count (setSize). This stub has none of these.
         */
        protected NonNullList<ItemStack> stacks;

        protected Stacks(int size) {
            stacks = NonNullList.withSize(size, ItemStack.EMPTY);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            validateSlotIndex(slot);
            stacks.set(slot, stack);
            onContentsChanged(slot);
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            validateSlotIndex(slot);
            return stacks.get(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.isEmpty()) return ItemStack.EMPTY;
            if (!isItemValid(slot, stack)) return stack;
            validateSlotIndex(slot);
            ItemStack existing = stacks.get(slot);
            int limit = getStackLimit(slot, stack);
            if (!existing.isEmpty()) {
                if (!ItemStack.isSameItemSameTags(stack, existing)) return stack;
                limit -= existing.getCount();
            }
            if (limit <= 0) return stack;
            boolean reachedLimit = stack.getCount() > limit;
            if (!simulate) {
                if (existing.isEmpty()) {
                    stacks.set(slot, reachedLimit ? stack.copyWithCount(limit) : stack);
                } else {
                    existing.grow(reachedLimit ? limit : stack.getCount());
                }
                onContentsChanged(slot);
            }
            return reachedLimit ? stack.copyWithCount(stack.getCount() - limit) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount == 0) return ItemStack.EMPTY;
            validateSlotIndex(slot);
            ItemStack existing = stacks.get(slot);
            if (existing.isEmpty()) return ItemStack.EMPTY;
            int toExtract = Math.min(amount, existing.getMaxStackSize());
            if (existing.getCount() <= toExtract) {
                if (!simulate) {
                    stacks.set(slot, ItemStack.EMPTY);
                    onContentsChanged(slot);
                    return existing;
                }
                return existing.copy();
            }
            if (!simulate) {
                stacks.set(slot, existing.copyWithCount(existing.getCount() - toExtract));
                onContentsChanged(slot);
            }
            return existing.copyWithCount(toExtract);
        }

        /**
         * getSlotLimit has no body here, while Forge's ItemStackHandler returns 64. The limit is
         * the smaller of the subclass's slot limit and the item's own maximum: a slot limit of 64
         * and an item maximum of 16 give 16.
         */
        protected int getStackLimit(int slot, ItemStack stack) {
            return Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }

        protected void validateSlotIndex(int slot) {
            if (slot < 0 || slot >= stacks.size()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        protected void onContentsChanged(int slot) {
        }
    }

    // A menu slot over one index of an item handler instead of a container.
    public static class HandlerSlot extends Slot {
        private final Handler itemHandler;
        private final int index;

        protected HandlerSlot(Handler itemHandler, int index, int x, int y) {
            super(new SimpleContainer(0), index, x, y);
            this.itemHandler = itemHandler;
            this.index = index;
        }

        @Override
        public ItemStack getItem() {
            return itemHandler.getStackInSlot(index);
        }

        @Override
        public void set(ItemStack stack) {
            ((Modifiable) itemHandler).setStackInSlot(index, stack);
            setChanged();
        }

        @Override
        public ItemStack remove(int amount) {
            return itemHandler.extractItem(index, amount, false);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !stack.isEmpty() && itemHandler.isItemValid(index, stack);
        }

        @Override
        public int m_6641_() {
            return itemHandler.getSlotLimit(index);
        }

        @Override
        public boolean m_8010_(Player player) {
            return !itemHandler.extractItem(index, 1, true).isEmpty();
        }
    }
}
