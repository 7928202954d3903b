// Stand-in for Minecraft's RenderType (host program): only what this project calls.
package net.minecraft.client.renderer;

public class RenderType {
}
