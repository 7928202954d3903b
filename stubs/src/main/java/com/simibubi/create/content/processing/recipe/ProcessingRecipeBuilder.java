// Stand-in for Create's ProcessingRecipeBuilder (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/** Collects a processing recipe's ingredients, outputs and duration; builds the recipe or its JSON. */
public class ProcessingRecipeBuilder<R extends ProcessingRecipe<?>, S extends ProcessingRecipeBuilder<R, S>> {
    /** Makes a recipe of one class from its parameters (a recipe constructor). */
    @FunctionalInterface
    public interface ProcessingRecipeFactory<R extends ProcessingRecipe<?>> {
        R create(ProcessingRecipeParams params);
    }

    protected final ProcessingRecipeFactory<R> factory;
    protected final ProcessingRecipeParams params;
    private final List<JsonObject> ingredientJson = new ArrayList<>();
    private final List<JsonObject> resultJson = new ArrayList<>();

    public ProcessingRecipeBuilder(ProcessingRecipeFactory<R> factory, ResourceLocation id) {
        this.factory = factory;
        this.params = new ProcessingRecipeParams(id);
    }

    public S require(ItemLike item) {
        params.ingredients.add(Ingredient.of(item));
        JsonObject json = new JsonObject();
        json.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        ingredientJson.add(json);
        return self();
    }

    public S require(TagKey<Item> tag) {
        params.ingredients.add(Ingredient.of(tag));
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.location().toString());
        ingredientJson.add(json);
        return self();
    }

    /** A fluid ingredient: the fluid and the amount (mB) used. */
    public S require(SizedFluidIngredient fluidIngredient) {
        params.fluidIngredients.add(fluidIngredient);
        JsonObject json = new JsonObject();
        json.addProperty("type", "fluid_stack");
        json.addProperty("fluid", BuiltInRegistries.FLUID.getKey(fluidIngredient.fluid()).toString());
        json.addProperty("amount", fluidIngredient.amount());
        ingredientJson.add(json);
        return self();
    }

    public S output(ItemLike item) {
        return output(1, item, 1);
    }

    public S output(ItemLike item, int amount) {
        return output(1, item, amount);
    }

    public S output(float chance, ItemLike item, int amount) {
        params.results.add(new ProcessingOutput(new ItemStack(item, amount), chance));
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        if (amount != 1) json.addProperty("count", amount);
        if (chance != 1) json.addProperty("chance", chance);
        resultJson.add(json);
        return self();
    }

    public S duration(int ticks) {
        params.processingDuration = ticks;
        return self();
    }

    @SuppressWarnings("unchecked")
    protected S self() {
        return (S) this;
    }

    public ResourceLocation getId() {
        return params.id;
    }

    public R build() {
        return factory.create(params);
    }

    /** The recipe as data-pack JSON. */
    public JsonObject toJson() {
        // The JSON is put together by hand from what the require, output and duration calls
        // recorded, while Create's builder writes the built recipe through its recipe serializer.
        JsonObject json = new JsonObject();
        json.addProperty("type", build().getTypeId());
        JsonArray ingredients = new JsonArray();
        ingredientJson.forEach(ingredients::add);
        json.add("ingredients", ingredients);
        JsonArray results = new JsonArray();
        resultJson.forEach(results::add);
        json.add("results", results);
        if (params.processingDuration > 0) json.addProperty("processing_time", params.processingDuration);
        // No method of this stub builder sets keepHeldItem, so this key is never written; Create's
        // builder sets it through toolNotConsumed.
        if (params.keepHeldItem) json.addProperty("keep_held_item", true);
        return json;
    }
}
