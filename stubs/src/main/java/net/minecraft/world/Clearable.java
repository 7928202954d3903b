// Stand-in for Minecraft's Clearable (host program): only what this project calls.
package net.minecraft.world;

public interface Clearable {
    /** The host calls this; it routes to the internal name, which implementors override. */
    default void clearContent() {
        m_6211_();
    }

    default void m_6211_() {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement clearContent");
    }
}
