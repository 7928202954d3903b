// Stand-in for Minecraft's ItemDisplayContext (host program): only what this project calls.
package net.minecraft.world.item;

public class ItemDisplayContext {
}
