// Stand-in for Oritech's OritechRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

/** Builds one machine recipe of a type and writes it as JSON (ingredients, results, fluid input, time when set). */
public class OritechRecipeBuilder {
    private final String type;
    private final JsonArray ingredients = new JsonArray();
    private final JsonArray results = new JsonArray();
    private JsonObject fluidInput;
    private Integer time;

    protected OritechRecipeBuilder(String type) {
        this.type = type;
    }

    public OritechRecipeBuilder input(ItemLike item) {
        JsonObject o = new JsonObject();
        o.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        ingredients.add(o);
        return this;
    }

    public OritechRecipeBuilder input(TagKey<Item> tag) {
        JsonObject o = new JsonObject();
        o.addProperty("tag", tag.location().toString());
        ingredients.add(o);
        return this;
    }

    public OritechRecipeBuilder result(ItemLike item) {
        return result(item, 1);
    }

    public OritechRecipeBuilder result(ItemLike item, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        o.addProperty("count", count);
        results.add(o);
        return this;
    }

    /** A fluid input; amount in buckets. */
    public OritechRecipeBuilder fluidInput(Fluid fluid, float amountBuckets) {
        fluidInput = new JsonObject();
        fluidInput.addProperty("fluid", BuiltInRegistries.FLUID.getKey(fluid).toString());
        fluidInput.addProperty("amount", (long) (amountBuckets * 1000));
        return this;
    }

    public OritechRecipeBuilder time(int ticks) {
        this.time = ticks;
        return this;
    }

    /** Writes the recipe as namespace:&lt;type&gt;/&lt;suffix&gt;. */
    public void export(RecipeOutput output, String suffix, String namespace) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "oritech:" + type);
        json.add("ingredients", ingredients);
        json.add("results", results);
        if (fluidInput != null) json.add("fluidInput", fluidInput);
        if (time != null) json.addProperty("time", time);
        output.acceptJson(ResourceLocation.fromNamespaceAndPath(namespace, type + "/" + suffix), json);
    }
}
