// Stand-in for Minecraft's AbstractContainerScreen (host program): only what this project calls.
// Holds its menu and the panel layout; finds the slot under the mouse and passes slot clicks to
// the menu. Fields used under both names are kept in step (see syncLayout).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final T f_97732_;
    protected final Inventory playerInventory;
    protected int imageWidth = 176, f_97726_ = 176;
    protected int imageHeight = 166, f_97727_ = 166;
    protected int titleLabelX = 8, f_97728_ = 8;
    protected int titleLabelY = 6, f_97729_ = 6;
    protected int inventoryLabelX = 8, f_97730_ = 8;
    protected int inventoryLabelY = 166 - 94, f_97731_ = 166 - 94;
    protected int leftPos, f_97735_;
    protected int topPos, f_97736_;
    protected Slot hoveredSlot, f_97734_;
    // Values of the int pairs at the last sync; the name whose value moved since then wins.
    private final int[] synced = {176, 166, 8, 6, 8, 166 - 94, 0, 0};

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = this.f_97732_ = menu;
        this.playerInventory = playerInventory;
    }

    @Override
    public T getMenu() { return menu; }

    private int pick(int index, int readable, int internal) {
        int value = internal != synced[index] ? internal : readable;
        synced[index] = value;
        return value;
    }

    protected void syncLayout() {
        imageWidth = f_97726_ = pick(0, imageWidth, f_97726_);
        imageHeight = f_97727_ = pick(1, imageHeight, f_97727_);
        titleLabelX = f_97728_ = pick(2, titleLabelX, f_97728_);
        titleLabelY = f_97729_ = pick(3, titleLabelY, f_97729_);
        inventoryLabelX = f_97730_ = pick(4, inventoryLabelX, f_97730_);
        inventoryLabelY = f_97731_ = pick(5, inventoryLabelY, f_97731_);
        leftPos = f_97735_ = pick(6, leftPos, f_97735_);
        topPos = f_97736_ = pick(7, topPos, f_97736_);
    }

    @Override
    protected void m_7856_() {
        syncLayout();
        leftPos = f_97735_ = synced[6] = (width - imageWidth) / 2;
        topPos = f_97736_ = synced[7] = (height - imageHeight) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        syncLayout();
        renderBg(graphics, partialTick, mouseX, mouseY);
        hoveredSlot = f_97734_ = findSlot(mouseX, mouseY);
        graphics.pose().pushPose();
        graphics.pose().translate((float) leftPos, (float) topPos, 0.0F);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { m_7286_(graphics, partialTick, mouseX, mouseY); }
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { m_280003_(graphics, mouseX, mouseY); }
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) { m_280072_(graphics, mouseX, mouseY); }
    /** The tooltip of the stack in the slot under the mouse, while the cursor carries nothing. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem())
            graphics.renderTooltip(font, hoveredSlot.getItem(), mouseX, mouseY);
    }

    @Override
    public void m_86600_() { containerTick(); }

    protected void containerTick() { m_181908_(); }
    protected void m_181908_() {}

    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double localX = mouseX - leftPos, localY = mouseY - topPos;
        return localX >= x - 1 && localX < x + width + 1 && localY >= y - 1 && localY < y + height + 1;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) return slot;
        }
        return null;
    }

    /**
     * A click on a slot goes to the menu: left/right pick up or place, with shift a quick move. A
     * click outside the panel drops what the cursor carries.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        syncLayout();
        if (minecraft == null || minecraft.player == null) return false;
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + imageWidth || mouseY >= topPos + imageHeight;
        int slotId;
        if (slot != null) slotId = slot.index;
        else if (outside) slotId = AbstractContainerMenu.SLOT_CLICKED_OUTSIDE;
        else return false;
        ClickType type = slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        // Goes straight to the client menu with only pickup or quick move; Minecraft's click goes
        // through the game mode to the server and adds drags, double-click collect, clone and
        // number-key swaps.
        menu.clicked(slotId, button, type, minecraft.player);
        return true;
    }

    @Override
    public void removed() {
        if (minecraft != null && minecraft.player != null) menu.removed(minecraft.player);
    }
}
