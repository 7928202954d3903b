// Stand-in for Minecraft's BlockEntityRendererProvider (host program): only what this project calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
}
