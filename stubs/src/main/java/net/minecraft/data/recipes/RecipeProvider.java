// Stand-in for Minecraft's RecipeProvider (host program): only what this project calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ICondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Writes the recipes that buildRecipes gives its output to data/<namespace>/recipe/<path>.json.
 * A recipe object is written through its serializer's codec, with "type" set to the serializer's
 * registry id. Unlock advancements and load conditions are not written by the stand-in.
 */
public class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(lookup -> run(output, lookup));
    }

    protected CompletableFuture<?> run(CachedOutput output, HolderLookup.Provider lookup) {
        Set<ResourceLocation> ids = new HashSet<>();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        buildRecipes(new RecipeOutput() {
            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions) {
                if (conditions.length > 0) throw new UnsupportedOperationException("Recipe " + id + ": load conditions are not written by the stand-in");
                acceptJson(id, encode(recipe));
            }

            @Override
            public void acceptJson(ResourceLocation id, JsonObject recipe) {
                if (!ids.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                writes.add(DataProvider.saveStable(output, recipe, recipePathProvider.json(id)));
            }
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @SuppressWarnings("unchecked")
    private static JsonObject encode(Recipe<?> recipe) {
        RecipeSerializer<?> serializer = recipe.getSerializer();
        MapCodec<Recipe<?>> codec = (MapCodec<Recipe<?>>) serializer.codec();
        JsonObject json = new JsonObject();
        json.addProperty("type", BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
        codec.codec().encodeStart(JsonOps.INSTANCE, recipe).getOrThrow().getAsJsonObject().entrySet()
                .forEach(e -> json.add(e.getKey(), e.getValue()));
        return json;
    }

    protected void buildRecipes(RecipeOutput output) {
    }

    @Override
    public String getName() {
        return "Recipes";
    }

    protected static Criterion<?> has(ItemLike item) {
        return new Criterion<>();
    }

    protected static Criterion<?> has(TagKey<Item> tag) {
        return new Criterion<>();
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    static JsonObject itemJson(ItemLike item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        return json;
    }

    static JsonObject tagJson(TagKey<Item> tag) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.location().toString());
        return json;
    }

    static JsonElement ingredientJson(Ingredient ingredient) {
        return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow();
    }

    static JsonObject resultJson(ItemLike item, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("count", count);
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        return json;
    }
}
