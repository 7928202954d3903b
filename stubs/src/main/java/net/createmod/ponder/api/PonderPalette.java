// Stand-in for Ponder's PonderPalette (outside library): only what this project calls.
package net.createmod.ponder.api;

/** Colours of scene overlays. */
public enum PonderPalette {
    WHITE(0xFFEEEEEE), RED(0xFFFF5D6C), GREEN(0xFF8CBA51), BLUE(0xFF5F6CAF),
    MEDIUM(0xFF0480FB), FAST(0xFFFF55FF), OUTPUT(0xFFDDC166);

    private final int color;

    PonderPalette(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
