// Stand-in for Mekanism's ItemStackIngredient (outside mod): only what this project calls.
package mekanism.api.recipes.ingredients;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

/** An item ingredient with a count. */
public class ItemStackIngredient {
    private final SizedIngredient ingredient;

    private ItemStackIngredient(SizedIngredient ingredient) {
        this.ingredient = ingredient;
    }

    public static ItemStackIngredient of(SizedIngredient ingredient) {
        return new ItemStackIngredient(ingredient);
    }

    public SizedIngredient getIngredient() {
        return ingredient;
    }

    public boolean test(ItemStack stack) {
        return ingredient.ingredient().test(stack) && stack.getCount() >= ingredient.count();
    }

    /** {"ingredient": <ingredient>, "count": n}. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        JsonElement ing = Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient.ingredient()).getOrThrow();
        o.add("ingredient", ing);
        o.addProperty("count", ingredient.count());
        return o;
    }
}
