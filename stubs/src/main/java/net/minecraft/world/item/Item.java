// Stand-in for Minecraft's Item (host program): only what this project calls.
package net.minecraft.world.item;

public class Item {
}
