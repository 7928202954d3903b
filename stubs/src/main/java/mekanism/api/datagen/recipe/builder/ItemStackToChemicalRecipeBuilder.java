// Stand-in for Mekanism's ItemStackToChemicalRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

import com.google.gson.JsonObject;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.datagen.recipe.MekanismRecipeBuilder;
import mekanism.api.recipes.MekanismRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;

/** An item into a chemical (chemical conversion, oxidizing). */
public class ItemStackToChemicalRecipeBuilder extends MekanismRecipeBuilder<ItemStackToChemicalRecipeBuilder> {
    private final ResourceLocation type;
    private final ItemStackIngredient input;
    private final ChemicalStack output;

    protected ItemStackToChemicalRecipeBuilder(ResourceLocation type, ItemStackIngredient input, ChemicalStack output) {
        if (output.getAmount() <= 0) throw new IllegalArgumentException("This recipe requires a non empty chemical output.");
        this.type = type;
        this.input = input;
        this.output = output;
    }

    public static ItemStackToChemicalRecipeBuilder chemicalConversion(ItemStackIngredient input, ChemicalStack output) {
        return new ItemStackToChemicalRecipeBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical_conversion"), input, output);
    }

    public static ItemStackToChemicalRecipeBuilder oxidizing(ItemStackIngredient input, ChemicalStack output) {
        return new ItemStackToChemicalRecipeBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "oxidizing"), input, output);
    }

    @Override
    protected MekanismRecipe asRecipe() {
        return new MekanismRecipe(type) {
            @Override
            protected void writeFields(JsonObject json) {
                json.add("input", input.toJson());
                json.add("output", output.toJson());
            }
        };
    }
}
