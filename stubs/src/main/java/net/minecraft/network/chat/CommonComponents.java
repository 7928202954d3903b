// Stand-in for Minecraft's CommonComponents (host program): only what this project calls.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component f_237098_ = EMPTY;

    public static MutableComponent space() { return Component.literal(" "); }
}
