// Stand-in for Create's DeployingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import com.simibubi.create.content.kinetics.deployer.DeployerApplicationRecipe;
import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class DeployingRecipeGen extends ProcessingRecipeGen<DeployerApplicationRecipe, ItemApplicationRecipe.Builder<DeployerApplicationRecipe>> {
    public DeployingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, id -> new ItemApplicationRecipe.Builder<>(DeployerApplicationRecipe::new, id));
    }
}
