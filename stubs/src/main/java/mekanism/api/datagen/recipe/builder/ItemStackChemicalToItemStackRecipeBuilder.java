// Stand-in for Mekanism's ItemStackChemicalToItemStackRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

import com.google.gson.JsonObject;
import mekanism.api.datagen.recipe.MekanismRecipeBuilder;
import mekanism.api.recipes.MekanismRecipe;
import mekanism.api.recipes.ingredients.ChemicalStackIngredient;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** An item plus a chemical into an item (injecting, metallurgic infusing). */
public class ItemStackChemicalToItemStackRecipeBuilder extends MekanismRecipeBuilder<ItemStackChemicalToItemStackRecipeBuilder> {
    private final ResourceLocation type;
    private final ItemStackIngredient itemInput;
    private final ChemicalStackIngredient chemicalInput;
    private final ItemStack output;
    private final boolean perTickUsage;

    protected ItemStackChemicalToItemStackRecipeBuilder(ResourceLocation type, ItemStackIngredient itemInput, ChemicalStackIngredient chemicalInput,
                                                        ItemStack output, boolean perTickUsage) {
        if (output.isEmpty()) throw new IllegalArgumentException("This recipe requires a non empty item output.");
        this.type = type;
        this.itemInput = itemInput;
        this.chemicalInput = chemicalInput;
        this.output = output;
        this.perTickUsage = perTickUsage;
    }

    public static ItemStackChemicalToItemStackRecipeBuilder injecting(ItemStackIngredient itemInput, ChemicalStackIngredient chemicalInput, ItemStack output, boolean perTickUsage) {
        return new ItemStackChemicalToItemStackRecipeBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "injecting"), itemInput, chemicalInput, output, perTickUsage);
    }

    public static ItemStackChemicalToItemStackRecipeBuilder metallurgicInfusing(ItemStackIngredient itemInput, ChemicalStackIngredient chemicalInput, ItemStack output, boolean perTickUsage) {
        return new ItemStackChemicalToItemStackRecipeBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "metallurgic_infusing"), itemInput, chemicalInput, output, perTickUsage);
    }

    @Override
    protected MekanismRecipe asRecipe() {
        return new MekanismRecipe(type) {
            @Override
            protected void writeFields(JsonObject json) {
                json.add("item_input", itemInput.toJson());
                json.add("chemical_input", chemicalInput.toJson());
                // stackJson keeps only the output's id and count, dropping its data components,
                // which ItemStack.CODEC would write.
                json.add("output", stackJson(output));
                json.addProperty("per_tick_usage", perTickUsage);
            }
        };
    }
}
