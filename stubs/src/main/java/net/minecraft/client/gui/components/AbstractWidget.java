// Stand-in for Minecraft's AbstractWidget (host program): only what this project calls.
// A rectangle on the screen with a message, focus, visibility and active state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    private boolean focused;
    public boolean visible = true;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }

    public void m_252865_(int x) { setX(x); }
    public void m_253211_(int y) { setY(y); }
    public void m_93674_(int width) { setWidth(width); }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }
    @Override
    public boolean isFocused() { return focused; }
    public void m_93692_(boolean focused) { setFocused(focused); }
    public boolean m_93696_() { return isFocused(); }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
    public boolean m_5953_(double mouseX, double mouseY) { return isMouseOver(mouseX, mouseY); }

    /** A left click inside the widget is taken by it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, unlike Minecraft, which plays the button-press sound before
        // onClick.
        onClick(mouseX, mouseY);
        return true;
    }
    public boolean m_6375_(double mouseX, double mouseY, int button) { return mouseClicked(mouseX, mouseY, button); }

    public void onClick(double mouseX, double mouseY) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No hover state is recorded here, unlike Minecraft, which notes whether the mouse is over
        // the widget before drawing.
        if (visible) renderWidget(graphics, mouseX, mouseY, partialTick);
    }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { render(graphics, mouseX, mouseY, partialTick); }

    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
