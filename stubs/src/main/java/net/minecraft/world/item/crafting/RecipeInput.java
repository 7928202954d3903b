// Stand-in for Minecraft's RecipeInput (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** The stacks a 1.21.1 recipe is matched against. */
public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
