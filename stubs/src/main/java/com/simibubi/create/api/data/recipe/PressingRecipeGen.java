// Stand-in for Create's PressingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class PressingRecipeGen extends ProcessingRecipeGen<PressingRecipe, StandardProcessingRecipe.Builder<PressingRecipe>> {
    public PressingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace);
    }

    @Override
    protected StandardProcessingRecipe.Builder<PressingRecipe> getBuilder(ResourceLocation id) {
        return new StandardProcessingRecipe.Builder<>(PressingRecipe::new, id);
    }
}
