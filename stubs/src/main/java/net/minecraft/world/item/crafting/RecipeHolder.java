// Stand-in for Minecraft's RecipeHolder (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public class RecipeHolder<T> {
}
