// Stand-in for Minecraft's MultiBufferSource (host program): only what this project calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
