// Stand-in for Create's FillingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class FillingRecipeGen extends ProcessingRecipeGen<FillingRecipe, StandardProcessingRecipe.Builder<FillingRecipe>> {
    public FillingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, id -> new StandardProcessingRecipe.Builder<>(FillingRecipe::new, id));
    }
}
