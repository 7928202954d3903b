package com.jalvedex.apokinetics.content.table;

import com.jalvedex.apokinetics.registry.AKRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot order: the table slot is 0, the main inventory rows are 1..27 and the hotbar is 28..36.
 * Quick-move relies on this order.
 */
public class ApokineticTableMenu extends AbstractContainerMenu {
    private static final int TABLE_SLOT_X = 101;
    private static final int TABLE_SLOT_Y = 76;
    private static final int PLAYER_INV_X = 29;
    private static final int PLAYER_INV_Y = 132;

    private final ApokineticTableBlockEntity table;
    /**
     * Set from the table on the server each broadcast; the client reads the synced copy.
     */
    private final DataSlot rpm = DataSlot.m_39401_();

    public ApokineticTableMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // Client-side constructor: the table position comes from the open packet.
        this(containerId, inventory, tableAt(inventory, buffer.m_130135_()));
    }

    public ApokineticTableMenu(int containerId, Inventory inventory, ApokineticTableBlockEntity table) {
        super(AKRegistries.APOKINETIC_TABLE_MENU.get(), containerId);
        this.table = table;
        m_38897_(new ApokineticTableSlot(table.inventory(), 0, TABLE_SLOT_X, TABLE_SLOT_Y));

        // Player inventory indices 9..35 are the main rows and 0..8 the hotbar, in the screen's
        // 73-pixel grid: three rows, then the hotbar one pixel below them.
        for (int row = 0; row < 3; row++) {
            // For example, row 1, col 2 is inventory index 2 + 9 + 9 = 20, drawn at (29 + 36, 132
            // + 18) = (65, 150).
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inventory, col + row * 9 + 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
        }

        // The hotbar sits at y 132 + 55 = 187; the last main row is at 168.
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inventory, col, PLAYER_INV_X + col * 18, PLAYER_INV_Y + 55));

        // Registered after the slots. The client reads the broadcast copy through currentRpm.
        m_38895_(rpm);
    }

    public ItemStack tableStack() {
        return f_38839_.get(0).m_7993_();
    }

    public int currentRpm() {
        return rpm.m_6501_();
    }

    @Override
    public void m_38946_() {
        // Only the server writes rpm. The block entity's level is null until it is placed in a
        // world, and then rpm keeps its last value.
        if (table.m_58904_() != null && !table.m_58904_().f_46443_) {
            rpm.m_6422_(table.currentRpm());
        }
        // rpm is set before super broadcasts, so the new value goes out in the same pass.
        super.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returning an empty stack ends the shift-click loop; returning the copy taken before the
        // move tells the caller something moved.
        if (index < 0 || index >= f_38839_.size())
            return ItemStack.f_41583_;

        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_())
            return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();

        // The table slot moves to the player inventory, filled from the end; player items go only
        // into the table slot.
        if (index == 0) {
            // The range 1..size covers all 36 player slots, and filling from the end tries the
            // hotbar first.
            if (!m_38903_(stack, 1, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 0, 1, false))
            return ItemStack.f_41583_;

        // An emptied slot is cleared outright; otherwise the slot is marked changed so the partial
        // move syncs.
        if (stack.m_41619_())
            slot.m_269060_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Closes once the table is removed, or once the player is more than 8 blocks from its
        // center (64 is the squared distance).
        return table != null && !table.m_58901_()
            && player.m_20275_(table.m_58899_().m_123341_() + 0.5,
                table.m_58899_().m_123342_() + 0.5,
                table.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    /**
     * Used on the client to resolve the position from the open packet. It fails loudly if no
     * table block entity is there.
     */
    private static ApokineticTableBlockEntity tableAt(Inventory inventory, BlockPos pos) {
        if (inventory.f_35978_.m_9236_().m_7702_(pos) instanceof ApokineticTableBlockEntity table) {
            return table;
        }
        throw new IllegalStateException("Missing Apokinetic Table at " + pos);
    }
}
