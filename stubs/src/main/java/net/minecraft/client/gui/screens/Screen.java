// Stand-in for Minecraft's Screen (host program): only what this project calls.
// The host calls the readable methods (init, render, tick, input); each default body calls the
// internal name that 1.20.1 code overrides, whose default is the base behaviour.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class Screen {
    public static final int KEY_ESCAPE = 256;

    protected final Component title;
    protected final Component f_96539_;
    protected Minecraft minecraft;
    protected Minecraft f_96541_;
    protected Font font;
    protected Font f_96547_;
    public int width;
    public int f_96543_;
    public int height;
    public int f_96544_;

    protected Screen(Component title) {
        this.title = title;
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return title;
    }

    public static boolean hasShiftDown() {
        Minecraft minecraft = Minecraft.getInstance();
        // Reads a flag on the stub client; Minecraft polls the window's shift keys.
        return minecraft != null && minecraft.shiftDown;
    }
    public static boolean m_96638_() { return hasShiftDown(); }

    /** Called by the host when the screen is shown or the window is resized. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = this.f_96541_ = minecraft;
        this.font = this.f_96547_ = minecraft.font;
        this.width = this.f_96543_ = width;
        this.height = this.f_96544_ = height;
        init();
    }

    protected void init() { m_7856_(); }
    protected void m_7856_() {}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_88315_(graphics, mouseX, mouseY, partialTick); }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderBackground(graphics); }
    public void renderBackground(GuiGraphics graphics) { m_280273_(graphics); }
    /**
     * Draws nothing; Minecraft fills a darkened gradient, or dirt without a level.
     */
    public void m_280273_(GuiGraphics graphics) {}

    public void tick() { m_86600_(); }
    public void m_86600_() {}

    public boolean isPauseScreen() { return m_7043_(); }
    public boolean m_7043_() { return true; }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() { m_7379_(); }
    public void m_7379_() {
        if (minecraft != null) minecraft.setScreen(null);
    }

    /** Called by the host when another screen replaces this one. */
    public void removed() {}

    public boolean mouseClicked(double mouseX, double mouseY, int button) { return m_6375_(mouseX, mouseY, button); }
    /**
     * There are no child widgets here, while Minecraft's Screen passes clicks, keys and chars to
     * its children first.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    public boolean mouseReleased(double mouseX, double mouseY, int button) { return m_6348_(mouseX, mouseY, button); }
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return mouseScrolled(mouseX, mouseY, scrollY);
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) { return m_6050_(mouseX, mouseY, scrollY); }
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) { return false; }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return m_7933_(keyCode, scanCode, modifiers); }
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) { return m_5534_(codePoint, modifiers); }
    public boolean m_5534_(char codePoint, int modifiers) { return false; }

    /**
     * A click on a chat/text component with this style; true when its click event was taken. The
     * headless host has no browser, clipboard or chat box, so links, commands and copies have no
     * further effect here.
     */
    public boolean handleComponentClicked(Style style) {
        return style != null && style.getClickEvent() != null;
    }
}
