// Stand-in for Mekanism's BasicItemStackToItemStackRecipe (outside mod): only what this project calls.
package mekanism.api.recipes.basic;

import com.google.gson.JsonObject;
import mekanism.api.recipes.MekanismRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** One item ingredient in, one stack out (crushing, enriching, smelting and the like). */
public class BasicItemStackToItemStackRecipe extends MekanismRecipe {
    protected final ItemStackIngredient input;
    protected final ItemStack output;

    public BasicItemStackToItemStackRecipe(ResourceLocation type, ItemStackIngredient input, ItemStack output) {
        super(type);
        this.input = input;
        this.output = output;
    }

    public ItemStackIngredient getInput() { return input; }
    public ItemStack getOutputDefinition() { return output; }

    @Override
    protected void writeFields(JsonObject json) {
        json.add("input", input.toJson());
        json.add("output", stackJson(output));
    }
}
