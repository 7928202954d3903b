// Stand-in for Minecraft's RecipeInput (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
