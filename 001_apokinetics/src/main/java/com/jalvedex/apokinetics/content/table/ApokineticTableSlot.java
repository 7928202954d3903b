/*
 * Limits the table's item-handler slot to stacks that GemRotation accepts, with room for a single
 * item.
 */
package com.jalvedex.apokinetics.content.table;

import com.jalvedex.apokinetics.content.rotation.GemRotation;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The table's single slot: takes one rotation-capable item.
 */
public class ApokineticTableSlot extends SlotItemHandler {

    public ApokineticTableSlot(IItemHandler handler, int index, int x, int y) {
        super(handler, index, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // A stack that canReceiveRotation rejects is refused outright.
        return GemRotation.canReceiveRotation(stack);
    }

    @Override
    public int m_6641_() {
        // Both this limit and the per-stack one below return 1, so the slot never holds more than
        // one item of any kind.
        return 1;
    }

    @Override
    public int m_5866_(ItemStack stack) {
        return 1;
    }
}
