// Stand-in for Minecraft's RecipeSerializer (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
