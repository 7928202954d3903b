// Stand-in for Minecraft's ShapedRecipe (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public class ShapedRecipe {
}
