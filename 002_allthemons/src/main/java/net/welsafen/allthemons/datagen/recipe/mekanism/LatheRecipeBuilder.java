/*
 * Defines a data-generation builder for lathe recipes that turn one item ingredient into one item
 * stack. The `lathe` factory checks the output, and the builder keeps both values.
 * `MekanismRecipeBuilder` later calls `asRecipe` to get the recipe object that it writes out.
 */
package net.welsafen.allthemons.datagen.recipe.mekanism;

import com.jerry.mekmm.api.recipes.basic.BasicLatheRecipe;

import mekanism.api.datagen.recipe.MekanismRecipeBuilder;
import mekanism.api.recipes.basic.BasicItemStackToItemStackRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.world.item.ItemStack;

public class LatheRecipeBuilder extends MekanismRecipeBuilder<LatheRecipeBuilder> {

    private final ItemStackIngredient input;
    private final ItemStack output;

    protected LatheRecipeBuilder(ItemStackIngredient input, ItemStack output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Rejects an empty output stack before any builder exists, so an empty output fails here and
     * never produces a recipe.
     */
    public static LatheRecipeBuilder lathe(ItemStackIngredient input, ItemStack output) {
        if (output.isEmpty()) {
            throw new IllegalArgumentException("This stamping recipe requires a non empty item output.");
        }
        return new LatheRecipeBuilder(input, output);
    }

    @Override
    protected BasicItemStackToItemStackRecipe asRecipe() {
        return new BasicLatheRecipe(this.input, this.output);
    }

    /**
     * Hands the output item's holder to the inherited two-argument `build`, so callers need not
     * supply an id; the provider uses the id overload instead.
     */
    public void build(RecipeOutput recipeOutput) {
        build(recipeOutput, this.output.getItemHolder());
    }
}
