// Stand-in for Minecraft's ClickEvent (host program): only what this project calls.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD }

    public Action getAction() { return action; }
    public Action m_130622_() { return getAction(); }
    public String getValue() { return value; }
    public String m_130623_() { return getValue(); }
}
