/*
 * Builds a container menu over the item handler of a badge box held in one hand. The box's slots
 * come first, nine per row, followed by 27 main inventory slots and then 9 hotbar slots drawn
 * below them. The client constructor reads the hand from the open buffer, and the server
 * constructor takes it directly. Shift-clicks move stacks between the box range and the player
 * range. When the menu closes, the box's model data component is set back to 0.
 */
package net.welsafen.allthemons.common.menu;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import pkgbadges.init.PkgbadgesModItems;

/**
 * The badge box's inventory (its item handler capability) in rows of nine, above the player
 * inventory. The box stays in the hand it was opened from.
 */
public class AtmBadgesBoxMenu extends AbstractContainerMenu {
    public static final int SLOT_X = 8;
    public static final int SLOT_Y = 18;

    private final InteractionHand hand;
    private final ItemStack box;
    private final int boxSlots;

    public AtmBadgesBoxMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, buf.readEnum(InteractionHand.class));
    }

    public AtmBadgesBoxMenu(int containerId, Inventory inventory, InteractionHand hand) {
        super(AllTheMonsRegistrator.ATM_BADGES_BOX_MENU.get(), containerId);
        this.hand = hand;
        this.box = inventory.player.getItemInHand(hand);
        IItemHandler badges = this.box.getCapability(Capabilities.ItemHandler.ITEM);
        // A box without the capability yields zero slots, so the menu shows only the player
        // inventory.
        this.boxSlots = badges == null ? 0 : badges.getSlots();
        for (int i = 0; i < this.boxSlots; i++) {
            // For example, slot 10 sits in column 1, row 1: x = 8 + 18 = 26 and y = 18 + 18 = 36.
            this.addSlot(new SlotItemHandler(badges, i, SLOT_X + (i % 9) * 18, SLOT_Y + (i / 9) * 18));
        }

        int playerY = playerInventoryY();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main grid; the hotbar uses 0 to 8 and is drawn
                // 58 px below the grid's top.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, SLOT_X + col * 18, playerY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, SLOT_X + col * 18, playerY + 58));
        }
    }

    public int rows() {
        // This is ceiling division: 9 slots give one row, and 10 give two.
        return (this.boxSlots + 8) / 9;
    }

    public int playerInventoryY() {
        // The player grid starts 14 px below the last box row; with two rows it starts at 18 + 36
        // + 14 = 68.
        return SLOT_Y + rows() * 18 + 14;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack result = stack.copy();
        // Box slots move to the player inventory, filled from the end; player items go into the box.
        boolean moved = index < this.boxSlots
                ? this.moveItemStackTo(stack, this.boxSlots, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, this.boxSlots, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // The stacks are compared by reference, so the menu closes once the held stack is
        // replaced, not when its contents change.
        return player.getItemInHand(this.hand) == this.box;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.box.set(PkgbadgesModItems.CUSTOM_MODEL_DATA, 0);
    }
}
