package com.jalvedex.apokinetics.client.ponder;

import java.util.List;

import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.ui.PonderUI;
import net.minecraft.world.item.ItemStack;

/**
 * Ponder screen that keeps a copy of the item stack it was opened for.
 * <p>
 * {@link #getSubject()} exposes that stack.
 */
public class AKPonderUI extends PonderUI {
    /**
     * Holds its own copy so later changes to the caller's stack do not alter what this screen
     * reports.
     */
    private final ItemStack subject;

    public AKPonderUI(List<PonderScene> scenes, ItemStack subject) {
        super(scenes);
        // Copies the stack at construction; the caller keeps ownership of the stack it passed in.
        this.subject = subject.m_41777_();
    }

    public ItemStack getSubject() {
        return subject;
    }
}
