// Stand-in for Create's FillingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class FillingRecipeGen extends ProcessingRecipeGen<FillingRecipe, StandardProcessingRecipe.Builder<FillingRecipe>> {
    public FillingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace);
    }

    @Override
    protected StandardProcessingRecipe.Builder<FillingRecipe> getBuilder(ResourceLocation id) {
        return new StandardProcessingRecipe.Builder<>(FillingRecipe::new, id);
    }
}
