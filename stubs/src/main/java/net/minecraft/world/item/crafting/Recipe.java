// Stand-in for Minecraft's Recipe (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
