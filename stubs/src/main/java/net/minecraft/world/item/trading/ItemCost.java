// Stand-in for Minecraft's ItemCost (host program): only what this project calls.
package net.minecraft.world.item.trading;

public class ItemCost {
}
