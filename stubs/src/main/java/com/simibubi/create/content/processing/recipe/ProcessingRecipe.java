// Stand-in for Create's ProcessingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.simibubi.create.AllRecipeTypes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/** A machine recipe: ingredients, outputs with chances, and a duration; loaded from data packs by its type. */
public abstract class ProcessingRecipe<T> implements Recipe<T> {
    protected final ProcessingRecipeParams params;
    private Supplier<ItemStack> forcedResult;

    protected ProcessingRecipe(ProcessingRecipeParams params) {
        this.params = params;
    }

    /** The recipe type id written to data ("create:pressing"...). */
    public abstract String getTypeId();

    @Override
    public ResourceLocation getId() {
        return params.id;
    }

    @Override
    public RecipeType<?> getType() {
        return AllRecipeTypes.byTypeId(getTypeId()).getType();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return AllRecipeTypes.byTypeId(getTypeId()).getSerializer();
    }

    public List<Ingredient> getIngredients() {
        return params.ingredients;
    }

    public List<ProcessingOutput> getRollableResults() {
        return params.results;
    }

    public int getProcessingDuration() {
        return params.processingDuration;
    }

    /** The next roll gives exactly this result. */
    public void enforceNextResult(Supplier<ItemStack> stack) {
        forcedResult = stack;
    }

    public List<ItemStack> rollResults(RandomSource random) {
        return rollResults(getRollableResults(), random);
    }

    /** Rolls each output by its chance (or gives the enforced result), dropping empty rolls. */
    public List<ItemStack> rollResults(List<ProcessingOutput> rollableResults, RandomSource random) {
        List<ItemStack> results = new ArrayList<>();
        if (forcedResult != null) {
            results.add(forcedResult.get());
            forcedResult = null;
            return results;
        }
        for (ProcessingOutput output : rollableResults) {
            ItemStack stack = output.rollOutput(random);
            if (!stack.isEmpty()) results.add(stack);
        }
        return results;
    }
}
