// Stand-in for Minecraft's RenderStateShard (host program): only what this project calls.
package net.minecraft.client.renderer;

public class RenderStateShard {
}
