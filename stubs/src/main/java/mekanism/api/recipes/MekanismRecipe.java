// Stand-in for Mekanism's MekanismRecipe (outside mod): only what this project calls.
package mekanism.api.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

/** A machine recipe as its data-pack JSON: a type id plus the fields of that recipe type. */
public abstract class MekanismRecipe {
    private final ResourceLocation type;

    protected MekanismRecipe(ResourceLocation type) {
        this.type = type;
    }

    public ResourceLocation getRecipeTypeId() {
        return type;
    }

    protected abstract void writeFields(JsonObject json);

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        writeFields(json);
        return json;
    }

    /** An item stack as {"id": ..., "count": ...}. */
    public static JsonObject stackJson(net.minecraft.world.item.ItemStack stack) {
        // Data components are dropped here; the game's ItemStack codec keeps them.
        JsonObject o = new JsonObject();
        o.addProperty("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        o.addProperty("count", stack.getCount());
        return o;
    }
}
