/*
 * Draws the badge box's container screen without a texture: a one-pixel dark border, a light
 * panel, and a grey square behind each slot in the menu. The height comes from where the menu puts
 * the player inventory, and tooltips are drawn after the rest of the screen.
 */
package net.welsafen.allthemons.client.screen;

import net.welsafen.allthemons.common.menu.AtmBadgesBoxMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The badge box's screen: a flat panel with a frame under every slot the menu lays out.
 */
public class AtmBadgesBoxScreen extends AbstractContainerScreen<AtmBadgesBoxMenu> {
    /**
     * Colours are opaque ARGB values, with FF as the alpha byte.
     */
    private static final int PANEL = 0xFFC6C6C6;
    private static final int BORDER = 0xFF373737;
    private static final int SLOT = 0xFF8B8B8B;

    public AtmBadgesBoxScreen(AtmBadgesBoxMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 58 below the top of the player inventory is where the hotbar starts (three 18-pixel rows
        // plus a 4-pixel gap), then 18 for the hotbar and a 7-pixel margin below it.
        this.imageHeight = menu.playerInventoryY() + 58 + 18 + 7;
        // The "Inventory" label sits 11 pixels above the first row of the player inventory.
        this.inventoryLabelY = menu.playerInventoryY() - 11;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after everything else so it stays on top of items and slots.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, BORDER);
        // Filling one pixel inside the border leaves a one-pixel frame of the border colour.
        guiGraphics.fill(this.leftPos + 1, this.topPos + 1, this.leftPos + this.imageWidth - 1, this.topPos + this.imageHeight - 1, PANEL);
        for (Slot slot : this.menu.slots) {
            int x = this.leftPos + slot.x;
            int y = this.topPos + slot.y;
            // Each slot's 16×16 item area gets an 18×18 square, one pixel wider on every side.
            guiGraphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT);
        }
    }
}
