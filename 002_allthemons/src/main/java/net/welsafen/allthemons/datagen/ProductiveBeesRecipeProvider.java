/*
 * Builds one Advanced Beehive produce recipe by hand with Gson and writes it as JSON into the data
 * pack. run assembles the recipe object, stores it under its resource location in an ordered map,
 * then saves each map entry through the path provider made in the constructor. It returns one
 * future that completes once all writes have finished.
 */
package net.welsafen.allthemons.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates ProductiveBees Advanced Beehive recipes, written as raw JSON
 * into the bee_produce/ data pack directory.
 */
public class ProductiveBeesRecipeProvider implements DataProvider {

    /**
     * Nineteen type names, each turned into an item id of the form <namespace>:<type>_tera_shard
     * with one recipe result per name; the order here is the order of the results array.
     */
    private static final String[] TERA_SHARDS = {
            "bug", "dark", "dragon", "electric", "fairy", "fighting",
            "fire", "flying", "ghost", "grass", "ground", "ice",
            "normal", "poison", "psychic", "rock", "steel", "stellar", "water"
    };

    private final PackOutput.PathProvider recipePath;

    public ProductiveBeesRecipeProvider(PackOutput output) {
        // Paths resolve under data/<namespace>/recipe/, so the id built in run becomes
        // data/productivebees/recipe/bee_produce/allthemons/terabeegos_bee.json.
        this.recipePath = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Map<ResourceLocation, JsonElement> entries = new LinkedHashMap<>();

        // Terabeegos recipe
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "productivebees:advanced_beehive");
        recipe.addProperty("ingredient", "productivebees:terabeegos");

        JsonArray results = new JsonArray();
        for (String type : TERA_SHARDS) {
            JsonObject result = new JsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("item", "mega_showdown:" + type + "_tera_shard");
            result.add("item", item);
            // Every shard result carries the same 0.05 chance.
            result.addProperty("chance", 0.05);
            results.add(result);
        }
        recipe.add("results", results);

        // NeoForge loads the recipe only when every entry in neoforge:conditions holds, so it is
        // dropped when the bee is missing or the mod that owns the shard items is not loaded.
        JsonArray conditions = new JsonArray();

        JsonObject beeExists = new JsonObject();
        beeExists.addProperty("type", "productivebees:bee_exists");
        beeExists.addProperty("bee", "productivebees:terabeegos");
        conditions.add(beeExists);

        JsonObject modLoaded = new JsonObject();
        modLoaded.addProperty("type", "neoforge:mod_loaded");
        modLoaded.addProperty("modid", "mega_showdown");
        conditions.add(modLoaded);

        recipe.add("neoforge:conditions", conditions);

        ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath(
                "productivebees", "bee_produce/allthemons/terabeegos_bee");
        entries.put(recipeId, recipe);

        // saveStable writes each JSON with sorted keys and skips a file whose content hash in the
        // cache is unchanged.
        return CompletableFuture.allOf(entries.entrySet().stream()
                .map(e -> DataProvider.saveStable(cache, e.getValue(), recipePath.json(e.getKey())))
                .toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "All The Mons ProductiveBees Recipes";
    }
}
