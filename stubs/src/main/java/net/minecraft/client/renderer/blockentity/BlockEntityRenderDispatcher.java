// Stand-in for Minecraft's BlockEntityRenderDispatcher (host program): only what this project calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
