// Stand-in for Minecraft's OutlineBufferSource (host program): only what this project calls.
package net.minecraft.client.renderer;

public class OutlineBufferSource {
}
