// Stand-in for Minecraft's RecipeProvider (host program): only what this project calls.
package net.minecraft.data.recipes;

public class RecipeProvider {
}
