// Stand-in for Minecraft's RecipeOutput (host program): only what this project calls.
package net.minecraft.data.recipes;

public class RecipeOutput {
}
