// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (host program): only what this project calls.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
