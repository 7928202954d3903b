// Stand-in for Minecraft's TextColor (host program): only what this project calls.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    public int getValue() { return value; }
    public int m_131265_() { return getValue(); }
}
