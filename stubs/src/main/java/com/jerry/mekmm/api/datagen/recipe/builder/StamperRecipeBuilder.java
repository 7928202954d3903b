// Stand-in for Mekanism: More Machines' StamperRecipeBuilder (outside mod): only what this project calls.
package com.jerry.mekmm.api.datagen.recipe.builder;

import com.google.gson.JsonObject;
import mekanism.api.datagen.recipe.MekanismRecipeBuilder;
import mekanism.api.recipes.MekanismRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stamper: an item pressed with a mold (not used up) into an output. */
public class StamperRecipeBuilder extends MekanismRecipeBuilder<StamperRecipeBuilder> {
    private final ItemStackIngredient input;
    private final ItemStackIngredient mold;
    private final ItemStack output;

    protected StamperRecipeBuilder(ItemStackIngredient input, ItemStackIngredient mold, ItemStack output) {
        this.input = input;
        this.mold = mold;
        this.output = output;
    }

    public static StamperRecipeBuilder stamping(ItemStackIngredient input, ItemStackIngredient mold, ItemStack output) {
        if (output.isEmpty()) throw new IllegalArgumentException("This stamping recipe requires a non empty item output.");
        return new StamperRecipeBuilder(input, mold, output);
    }

    @Override
    protected MekanismRecipe asRecipe() {
        return new MekanismRecipe(ResourceLocation.fromNamespaceAndPath("mekmm", "stamping")) {
            @Override
            protected void writeFields(JsonObject json) {
                json.add("input", input.toJson());
                json.add("mold", mold.toJson());
                json.add("output", stackJson(output));
            }
        };
    }
}
