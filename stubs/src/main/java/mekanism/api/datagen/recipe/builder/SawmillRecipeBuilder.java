// Stand-in for Mekanism's SawmillRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

import com.google.gson.JsonObject;
import mekanism.api.datagen.recipe.MekanismRecipeBuilder;
import mekanism.api.recipes.MekanismRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Precision sawmill: an item in, a main output out. */
public class SawmillRecipeBuilder extends MekanismRecipeBuilder<SawmillRecipeBuilder> {
    private final ItemStackIngredient input;
    private final ItemStack mainOutput;

    protected SawmillRecipeBuilder(ItemStackIngredient input, ItemStack mainOutput) {
        this.input = input;
        this.mainOutput = mainOutput;
    }

    public static SawmillRecipeBuilder sawing(ItemStackIngredient input, ItemStack mainOutput) {
        if (mainOutput.isEmpty()) throw new IllegalArgumentException("This sawing recipe requires a non empty main output.");
        return new SawmillRecipeBuilder(input, mainOutput);
    }

    @Override
    protected MekanismRecipe asRecipe() {
        // Only the main output is written; Mekanism sawing recipes can also carry a secondary
        // output with a chance, which this stub has no field for.
        return new MekanismRecipe(ResourceLocation.fromNamespaceAndPath("mekanism", "sawing")) {
            @Override
            protected void writeFields(JsonObject json) {
                json.add("input", input.toJson());
                json.add("main_output", stackJson(mainOutput));
            }
        };
    }
}
