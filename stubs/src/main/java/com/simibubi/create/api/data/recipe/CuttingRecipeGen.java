// Stand-in for Create's CuttingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.saw.CuttingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class CuttingRecipeGen extends ProcessingRecipeGen<CuttingRecipe, StandardProcessingRecipe.Builder<CuttingRecipe>> {
    public CuttingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, id -> new StandardProcessingRecipe.Builder<>(CuttingRecipe::new, id));
    }
}
