// Stand-in for Create's WashingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class WashingRecipeGen extends ProcessingRecipeGen<SplashingRecipe, StandardProcessingRecipe.Builder<SplashingRecipe>> {
    public WashingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, id -> new StandardProcessingRecipe.Builder<>(SplashingRecipe::new, id));
    }
}
