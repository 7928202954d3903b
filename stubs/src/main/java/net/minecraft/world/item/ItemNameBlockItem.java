// Stand-in for Minecraft's ItemNameBlockItem (host program): only what this project calls.
package net.minecraft.world.item;

public class ItemNameBlockItem {
}
