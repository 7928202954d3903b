// Stand-in for Mekanism's MekanismRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe;

import mekanism.api.recipes.MekanismRecipe;
import net.minecraft.core.Holder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;

/** Builds one machine recipe and writes its JSON to the recipe output. */
public abstract class MekanismRecipeBuilder<BUILDER extends MekanismRecipeBuilder<BUILDER>> {
    protected MekanismRecipeBuilder() {
    }

    protected abstract MekanismRecipe asRecipe();

    public void build(RecipeOutput recipeOutput, ResourceLocation id) {
        recipeOutput.acceptJson(id, asRecipe().toJson());
    }

    /** Uses the id of the holder's value (for example the output item) as the recipe id. */
    public void build(RecipeOutput recipeOutput, Holder<?> idSource) {
        build(recipeOutput, idSource.unwrapKey().orElseThrow(() -> new IllegalStateException("Unregistered " + idSource)).location());
    }
}
