// Stand-in for Minecraft's AbstractContainerMenu (host program): only what this project calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Slots, synced ints and the stack on the cursor of one open menu. quickMoveStack, stillValid
 * and broadcastChanges are overridden by 1.20.1 code under their internal names, so the readable
 * ones route there; addSlot, moveItemStackTo and the rest hold their behaviour.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final List<Slot> slots = new ArrayList<>();
    public final List<Slot> f_38839_ = slots;
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    // ---- slots and data ----

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected Slot m_38897_(Slot slot) {
        return addSlot(slot);
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        return addDataSlot(slot);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public ItemStack m_142621_() {
        return getCarried();
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public void m_142503_(ItemStack stack) {
        setCarried(stack);
    }

    // ---- syncing to the client copy ----

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Sends every slot, the cursor stack and every data value that changed since the last call. */
    public void broadcastChanges() {
        m_38946_();
    }

    public void m_38946_() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), stack)) {
                ItemStack copy = stack.copy();
                remoteSlots.set(i, copy);
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, copy.copy());
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            if (synchronizer != null) synchronizer.sendCarriedChange(this, remoteCarried.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot slot = dataSlots.get(i);
            if (slot.checkAndClearUpdateFlag() && synchronizer != null) synchronizer.sendDataChange(this, i, slot.get());
        }
    }

    /** Client side: a data value arrived from the server. */
    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    /** Client side: a slot's stack arrived from the server. */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        // The stateId is ignored here; Minecraft keeps it as the menu's state id.
        if (slotId >= 0 && slotId < slots.size()) slots.get(slotId).set(stack);
    }

    // ---- behaviour the menus override ----

    /** Shift-click: moves the slot's stack elsewhere; returns what was there, or EMPTY when nothing moved. */
    public ItemStack quickMoveStack(Player player, int index) {
        return m_7648_(player, index);
    }

    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.EMPTY;
    }

    public boolean stillValid(Player player) {
        return m_6875_(player);
    }

    public boolean m_6875_(Player player) {
        return true;
    }

    /** Menu closed: the stack on the cursor goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * Merges the stack into slots [start, end) (backwards when reverse): first onto stacks of the
     * same item, then into empty slots that accept it. The stack shrinks by what moved; true if
     * anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                if (target.isEmpty() || !ItemStack.isSameItemSameTags(stack, target)) continue;
                int max = Math.min(slot.getMaxStackSize(target), target.getMaxStackSize());
                int amount = Math.min(stack.getCount(), max - target.getCount());
                if (amount > 0) {
                    target.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (slot.hasItem() || !slot.mayPlace(stack)) continue;
            int amount = Math.min(stack.getCount(), slot.getMaxStackSize(stack));
            if (amount <= 0) continue;
            slot.setByPlayer(stack.split(amount));
            slot.setChanged();
            moved = true;
        }
        return moved;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        return moveItemStackTo(stack, start, end, reverse);
    }

    // ---- clicks from the screen ----

    /**
     * A click on a slot: PICKUP takes (button 0 all, 1 half), places (0 all, 1 one) or swaps with
     * the cursor; QUICK_MOVE shift-moves; SWAP exchanges with hotbar slot `button`; THROW drops
     * one (button 0) or all (1).
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (type == ClickType.PICKUP && !carried.isEmpty()) {
                player.drop(button == 0 ? carried : carried.split(1), true);
                if (button == 0) carried = ItemStack.EMPTY;
            }
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        switch (type) {
            case PICKUP -> pickup(slot, button, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && slot.hasItem() && slot.getItem().is(moved.getItem()))
                    moved = quickMoveStack(player, slotId);
            }
            case SWAP -> {
                // Button 40, which Minecraft takes as the offhand, is refused here.
                if (button < 0 || button >= 9) return;
                ItemStack hotbar = player.getInventory().getItem(button);
                ItemStack inSlot = slot.getItem();
                if (!slot.mayPickup(player) || !hotbar.isEmpty() && !slot.mayPlace(hotbar)) return;
                player.getInventory().setItem(button, inSlot);
                slot.setByPlayer(hotbar);
            }
            case THROW -> {
                if (!carried.isEmpty() || !slot.hasItem() || !slot.mayPickup(player)) return;
                ItemStack thrown = slot.remove(button == 0 ? 1 : slot.getItem().getCount());
                slot.onTake(player, thrown);
                player.drop(thrown, true);
            }
            // CLONE, QUICK_CRAFT and PICKUP_ALL do nothing in this stub; Minecraft handles them as
            // creative clone, drag spreading and double-click gathering.
            default -> {
            }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (inSlot.isEmpty() || !slot.mayPickup(player)) return;
            int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
            ItemStack taken = slot.remove(amount);
            slot.onTake(player, taken);
            carried = taken;
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty() || ItemStack.isSameItemSameTags(inSlot, carried)) {
                int amount = button == 0 ? carried.getCount() : 1;
                ItemStack offered = carried.split(amount);
                ItemStack left = slot.safeInsert(offered);
                if (!left.isEmpty()) {
                    if (carried.isEmpty()) carried = left;
                    else carried.grow(left.getCount());
                }
                if (carried.isEmpty()) carried = ItemStack.EMPTY;
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack previous = inSlot;
                slot.setByPlayer(carried);
                carried = previous;
            }
        }
    }
}
