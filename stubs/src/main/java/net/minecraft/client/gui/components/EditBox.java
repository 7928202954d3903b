// Stand-in for Minecraft's EditBox (host program): only what this project calls.
// A one-line text field: keeps its text and cursor, takes typed characters and editing keys
// while focused, and tells its responder about every change. Drawing is a no-op.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259, KEY_DELETE = 261, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_HOME = 268, KEY_END = 269;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }
    public String m_94155_() { return getValue(); }

    /**
     * Unlike Minecraft's, this takes no filter that can reject the text and has no selection to
     * reset.
     */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        onValueChange();
    }
    public void m_94144_(String text) { setValue(text); }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            cursor = Math.min(cursor, value.length());
            onValueChange();
        }
    }
    public void m_94199_(int length) { setMaxLength(length); }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void m_94151_(Consumer<String> responder) { setResponder(responder); }

    public void setTextColor(int color) { textColor = color; }
    public void m_94202_(int color) { setTextColor(color); }
    public void setTextColorUneditable(int color) { textColorUneditable = color; }
    public void m_94205_(int color) { setTextColorUneditable(color); }
    public void setHint(Component hint) { this.hint = hint; }
    public void m_257771_(Component hint) { setHint(hint); }

    private void onValueChange() {
        if (responder != null) responder.accept(value);
    }

    /**
     * Any selection is ignored: Minecraft replaces the selected text, while this stub only inserts
     * at the cursor.
     */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) if (isAllowedChatCharacter(c)) allowed.append(c);
        int room = maxLength - value.length();
        if (room <= 0 || allowed.length() == 0) return;
        String insert = allowed.length() > room ? allowed.substring(0, room) : allowed.toString();
        value = value.substring(0, cursor) + insert + value.substring(cursor);
        cursor += insert.length();
        onValueChange();
    }

    private static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused() || !editable || !isAllowedChatCharacter(codePoint)) return false;
        insertText(Character.toString(codePoint));
        return true;
    }
    public boolean m_5534_(char codePoint, int modifiers) { return charTyped(codePoint, modifiers); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused()) return false;
        // Keys still move the cursor when the box is not editable, unlike Minecraft, which takes
        // no keys then; copy, paste, select-all and word jumps are not handled here.
        switch (keyCode) {
            case KEY_BACKSPACE -> {
                if (editable && cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    onValueChange();
                }
                return true;
            }
            case KEY_DELETE -> {
                if (editable && cursor < value.length()) {
                    value = value.substring(0, cursor) + value.substring(cursor + 1);
                    onValueChange();
                }
                return true;
            }
            case KEY_LEFT -> { cursor = Math.max(0, cursor - 1); return true; }
            case KEY_RIGHT -> { cursor = Math.min(value.length(), cursor + 1); return true; }
            case KEY_HOME -> { cursor = 0; return true; }
            case KEY_END -> { cursor = value.length(); return true; }
            default -> { return false; }
        }
    }
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return keyPressed(keyCode, scanCode, modifiers); }

    /** A click inside focuses the box and puts the cursor at the clicked character. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        setFocused(true);
        String shown = font.plainSubstrByWidth(value, (int) mouseX - getX() - 4);
        cursor = shown.length();
        return true;
    }
}
