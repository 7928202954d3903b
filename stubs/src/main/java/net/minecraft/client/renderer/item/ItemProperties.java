// Stand-in for Minecraft's ItemProperties (host program): only what this project calls.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
