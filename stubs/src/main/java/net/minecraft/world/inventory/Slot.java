// Stand-in for Minecraft's Slot (host program): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One slot of a menu over one container slot, drawn at x, y. Methods 1.20.1 code overrides
 * (mayPlace, mayPickup, getMaxStackSize, isActive) route readable to internal name; the others
 * hold their behaviour under the readable name.
 */
public class Slot {
    private final int slot;
    public final Container container;
    /** Index of this slot in its menu. */
    public int index;
    public final int x;
    public final int y;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public ItemStack m_7993_() {
        return getItem();
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public boolean m_6657_() {
        return hasItem();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) {
        set(stack);
    }

    public void m_269060_(ItemStack stack) {
        setByPlayer(stack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public void m_6654_() {
        setChanged();
    }

    /** Takes up to amount from the slot. */
    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return m_5857_(stack);
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return m_8010_(player);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int getMaxStackSize() {
        return m_6641_();
    }

    public int m_6641_() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return m_5866_(stack);
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public boolean isActive() {
        return m_6659_();
    }

    public boolean m_6659_() {
        return true;
    }

    /** Puts as much of the stack in as the slot takes; returns what is left. */
    public ItemStack safeInsert(ItemStack stack) {
        if (stack.isEmpty() || !mayPlace(stack)) return stack;
        ItemStack current = getItem();
        int room = Math.min(getMaxStackSize(stack), stack.getMaxStackSize());
        int amount = Math.min(stack.getCount(), room - current.getCount());
        if (amount <= 0) return stack;
        if (current.isEmpty()) {
            setByPlayer(stack.split(amount));
        } else if (ItemStack.isSameItemSameTags(current, stack)) {
            stack.shrink(amount);
            current.grow(amount);
            setByPlayer(current);
        }
        return stack;
    }
}
