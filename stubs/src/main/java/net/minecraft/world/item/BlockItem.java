// Stand-in for Minecraft's BlockItem (host program): only what this project calls.
package net.minecraft.world.item;

public class BlockItem {
}
