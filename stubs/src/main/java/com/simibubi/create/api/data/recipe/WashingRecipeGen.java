// Stand-in for Create's WashingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class WashingRecipeGen extends ProcessingRecipeGen<SplashingRecipe, StandardProcessingRecipe.Builder<SplashingRecipe>> {
    public WashingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace);
    }

    @Override
    protected StandardProcessingRecipe.Builder<SplashingRecipe> getBuilder(ResourceLocation id) {
        return new StandardProcessingRecipe.Builder<>(SplashingRecipe::new, id);
    }
}
