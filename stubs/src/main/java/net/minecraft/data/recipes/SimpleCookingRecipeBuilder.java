// Stand-in for Minecraft's SimpleCookingRecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

public class SimpleCookingRecipeBuilder {
}
