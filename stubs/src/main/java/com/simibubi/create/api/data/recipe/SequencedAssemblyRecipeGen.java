// Stand-in for Create's SequencedAssemblyRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipeBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** A data provider writing the sequenced assembly recipes its subclass declares. */
public abstract class SequencedAssemblyRecipeGen extends RecipeGenBase<SequencedAssemblyRecipeBuilder> {
    public SequencedAssemblyRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace, SequencedAssemblyRecipeBuilder::getId, SequencedAssemblyRecipeBuilder::toJson);
    }

    protected SequencedAssemblyRecipeBuilder create(String name, UnaryOperator<SequencedAssemblyRecipeBuilder> transform) {
        return add(transform.apply(new SequencedAssemblyRecipeBuilder(new ResourceLocation(modid, name))));
    }

    @Override
    public String getName() {
        return modid + "'s sequenced assembly recipes";
    }
}
