// Stand-in for Mekanism's ChemicalStackIngredient (outside mod): only what this project calls.
package mekanism.api.recipes.ingredients;

import com.google.gson.JsonObject;
import mekanism.api.chemical.ChemicalStack;

/** A chemical ingredient: one chemical and an amount. */
public class ChemicalStackIngredient {
    private final ChemicalStack stack;

    public ChemicalStackIngredient(ChemicalStack stack) {
        this.stack = stack;
    }

    public ChemicalStack getStack() {
        return stack;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("chemical", String.valueOf(stack.getTypeRegistryName()));
        o.addProperty("amount", stack.getAmount());
        return o;
    }
}
