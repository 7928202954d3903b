// Stand-in for Create's PressingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class PressingRecipeGen extends ProcessingRecipeGen<PressingRecipe, StandardProcessingRecipe.Builder<PressingRecipe>> {
    public PressingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, id -> new StandardProcessingRecipe.Builder<>(PressingRecipe::new, id));
    }
}
