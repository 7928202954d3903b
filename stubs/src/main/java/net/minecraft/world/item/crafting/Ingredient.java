// Stand-in for Minecraft's Ingredient (host program): only what this project calls.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
