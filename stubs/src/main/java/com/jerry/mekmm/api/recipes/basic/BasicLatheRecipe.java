// Stand-in for Mekanism: More Machines' BasicLatheRecipe (outside mod): only what this project calls.
package com.jerry.mekmm.api.recipes.basic;

import mekanism.api.recipes.basic.BasicItemStackToItemStackRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Lathe: one item into another. */
public class BasicLatheRecipe extends BasicItemStackToItemStackRecipe {
    public BasicLatheRecipe(ItemStackIngredient input, ItemStack output) {
        super(ResourceLocation.fromNamespaceAndPath("mekmm", "lathe"), input, output);
    }
}
