// Stand-in for Minecraft's RecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

public class RecipeBuilder {
}
