// Stand-in for Minecraft's ShapedRecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

public class ShapedRecipeBuilder {
}
