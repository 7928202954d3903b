// Stand-in for Minecraft's OverlayTexture (host program): only what this project calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // Packed overlay coordinates for "no hurt tint, no white flash": u = 0, v = 10.
    public static final int NO_OVERLAY = 10 << 16;
    public static final int f_118083_ = NO_OVERLAY;
}
