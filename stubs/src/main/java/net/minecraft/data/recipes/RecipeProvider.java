// Stand-in for Minecraft's RecipeProvider (host program): only what this project calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Writes the recipes that buildRecipes gives its output to data/<namespace>/recipe/<path>.json.
 * A recipe object is written through its serializer's codec, with "type" set to the serializer's
 * registry id. The stand-in's own builders also write the recipe's unlock advancement to
 * data/<namespace>/advancement/recipes/<category>/<path>.json. Load conditions are not written.
 */
public class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    protected final PackOutput.PathProvider advancementPathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.advancementPathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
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
                // Minecraft's provider under NeoForge writes load conditions into the recipe file;
                // this stub throws for any condition instead.
                if (conditions.length > 0) throw new UnsupportedOperationException("Recipe " + id + ": load conditions are not written by the stand-in");
                // The advancement argument is dropped, so no advancement file is written for
                // recipes passed as objects, whereas Minecraft's provider writes one whenever the
                // advancement is not null.
                acceptJson(id, encode(recipe), null, null);
            }

            @Override
            public void acceptJson(ResourceLocation id, JsonObject recipe, ResourceLocation advancementId, JsonObject advancement) {
                if (!ids.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                writes.add(DataProvider.saveStable(output, recipe, recipePathProvider.json(id)));
                if (advancement != null) writes.add(DataProvider.saveStable(output, advancement, advancementPathProvider.json(advancementId)));
            }
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @SuppressWarnings("unchecked")
    private static JsonObject encode(Recipe<?> recipe) {
        RecipeSerializer<?> serializer = recipe.getSerializer();
        MapCodec<Recipe<?>> codec = (MapCodec<Recipe<?>>) serializer.codec();
        ResourceLocation type = BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer);
        if (type == null) throw new IllegalStateException("Recipe serializer " + serializer + " is not registered");
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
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
        return new HasItems(BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
    }

    protected static Criterion<?> has(TagKey<Item> tag) {
        return new HasItems("#" + tag.location());
    }

    /** The criterion has() makes: the player's inventory holds the item (or an item of the tag). */
    static final class HasItems extends Criterion<Object> {
        final String items;

        HasItems(String items) {
            this.items = items;
        }

        JsonObject toJson() {
            JsonObject predicate = new JsonObject();
            predicate.addProperty("items", items);
            JsonArray list = new JsonArray();
            list.add(predicate);
            JsonObject conditions = new JsonObject();
            conditions.add("items", list);
            JsonObject json = new JsonObject();
            json.addProperty("trigger", "minecraft:inventory_changed");
            json.add("conditions", conditions);
            return json;
        }
    }

    /**
     * A builder's recipe with its unlock advancement: the recipe is unlocked (rewarded) once the
     * player meets any of the criteria or already knows the recipe.
     */
    static void save(RecipeOutput output, ResourceLocation id, JsonObject recipe, RecipeCategory category, Map<String, Criterion<?>> criteria) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject all = new JsonObject();
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject recipeCondition = new JsonObject();
        recipeCondition.addProperty("recipe", id.toString());
        unlocked.add("conditions", recipeCondition);
        all.add("has_the_recipe", unlocked);
        JsonArray anyOf = new JsonArray();
        anyOf.add("has_the_recipe");
        criteria.forEach((name, criterion) -> {
            if (!(criterion instanceof HasItems has)) throw new IllegalArgumentException("Criterion " + name + " of recipe " + id + " cannot be written");
            all.add(name, has.toJson());
            anyOf.add(name);
        });
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        advancement.add("criteria", all);
        advancement.add("requirements", requirements);
        advancement.add("rewards", rewards);
        ResourceLocation advancementId = ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                "recipes/" + category.getFolderName() + "/" + id.getPath());
        output.acceptJson(id, recipe, advancementId, advancement);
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
