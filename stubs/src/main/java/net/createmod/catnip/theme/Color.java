// Stand-in for Ponder/Catnip's Color (outside library): only what this project calls.
package net.createmod.catnip.theme;

import org.joml.Vector3f;

/** An RGB colour. */
public class Color {
    private final int rgb;

    public Color(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    public int getRGB() {
        return rgb;
    }

    /** Red, green and blue as 0..1. */
    public Vector3f asVectorF() {
        return new Vector3f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f);
    }

    /** Each channel of c1 moved toward c2 by w (0 gives c1, 1 gives c2). */
    public static int mixColors(int c1, int c2, float w) {
        int r = Math.round(((c1 >> 16) & 0xFF) + (((c2 >> 16) & 0xFF) - ((c1 >> 16) & 0xFF)) * w);
        int g = Math.round(((c1 >> 8) & 0xFF) + (((c2 >> 8) & 0xFF) - ((c1 >> 8) & 0xFF)) * w);
        int b = Math.round((c1 & 0xFF) + ((c2 & 0xFF) - (c1 & 0xFF)) * w);
        return (r << 16) | (g << 8) | b;
    }
}
