// Stand-in for Minecraft's HoverEvent (host program): only what this project calls.
package net.minecraft.network.chat;

/**
 * Equality here is identity; the game's HoverEvent compares action and value.
 */
public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() { return action; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> wanted) { return action == wanted ? (T) value : null; }

    public static final class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
        public static final Action<Component> f_130831_ = SHOW_TEXT;

        private final String name;

        private Action(String name) { this.name = name; }

        @Override
        public String toString() { return "<action " + name + ">"; }
    }
}
