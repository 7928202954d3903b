// Stand-in for Minecraft's LightTexture (host program): only what this project calls.
package net.minecraft.client.renderer;

public class LightTexture {
    // Packed light with full block and sky light (block 15 << 4 | sky 15 << 20).
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
}
