// Stand-in for Create's ProcessingRecipeParams (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

/** What a processing recipe is made of. */
public class ProcessingRecipeParams {
    public ResourceLocation id;
    public final List<Ingredient> ingredients = new ArrayList<>();
    public final List<Object> fluidIngredients = new ArrayList<>();
    public final List<ProcessingOutput> results = new ArrayList<>();
    public int processingDuration;
    public boolean keepHeldItem;

    public ProcessingRecipeParams() {
    }

    public ProcessingRecipeParams(ResourceLocation id) {
        this.id = id;
    }
}
