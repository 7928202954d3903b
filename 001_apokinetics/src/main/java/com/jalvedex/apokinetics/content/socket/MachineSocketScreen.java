package com.jalvedex.apokinetics.content.socket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Container screen for machine sockets: flat panel, socket frames (gold when active, dark when
 * the machine has fewer sockets) and the player inventory, at the menu's slot positions.
 */
public class MachineSocketScreen extends AbstractContainerScreen<MachineSocketMenu> {
    /**
     * ARGB fills; only BG has less than full alpha.
     */
    private static final int BG = 0xF0C6C9CE;
    private static final int BORDER = 0xFF4A4F57;
    private static final int SLOT = 0xFF8B8B8B;
    private static final int SOCKET_ACTIVE = 0xFFB79A52;
    private static final int SOCKET_INACTIVE = 0xFF3A3A3A;

    public MachineSocketScreen(MachineSocketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The player inventory starts at (29, 130) and its hotbar ends 16 px below y 188.
        this.f_97726_ = 220;
        this.f_97727_ = 212;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 29;
        this.f_97731_ = 119;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first and tooltips last, so items draw over the panel and tooltips
        // draw over everything.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, BORDER);
        // Inset by one pixel so BORDER shows as a 1 px outline around BG.
        graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, BG);

        for (Slot slot : this.f_97732_.f_38839_) {
            int color = slot instanceof MachineSocketSlot ? (slot.m_6659_() ? SOCKET_ACTIVE : SOCKET_INACTIVE) : SLOT;
            int sx = x + slot.f_40220_;
            int sy = y + slot.f_40221_;
            // Each frame extends one pixel past the 16 px slot on every side: 18 x 18 starting at
            // (sx - 1, sy - 1).
            graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, color);
        }
    }
}
