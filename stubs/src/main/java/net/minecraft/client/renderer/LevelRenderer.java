// Stand-in for Minecraft's LevelRenderer (host program): only what this project calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
