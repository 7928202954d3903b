// Stand-in for Minecraft's RecipeCategory (host program): only what this project calls.
package net.minecraft.data.recipes;

public class RecipeCategory {
}
