// Stand-in for Minecraft's OutlineBufferSource (host program): only what this project calls.
// Holds the outline colour set by its callers; the geometry itself is dropped (no GPU).
package net.minecraft.client.renderer;

public class OutlineBufferSource implements MultiBufferSource {
    private int red = 255, green = 255, blue = 255, alpha = 255;

    public void setColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void m_109929_(int red, int green, int blue, int alpha) { setColor(red, green, blue, alpha); }
}
