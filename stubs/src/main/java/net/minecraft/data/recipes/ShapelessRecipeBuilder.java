// Stand-in for Minecraft's ShapelessRecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

public class ShapelessRecipeBuilder {
}
