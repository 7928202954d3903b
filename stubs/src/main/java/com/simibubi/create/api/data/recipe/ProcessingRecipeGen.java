// Stand-in for Create's ProcessingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** A data provider writing the processing recipes its subclass declares, to data/<ns>/recipe/<path>.json. */
public abstract class ProcessingRecipeGen<R extends ProcessingRecipe<?>, B extends ProcessingRecipeBuilder<R, B>> extends RecipeGenBase<B> {
    private final Function<ResourceLocation, B> builderFactory;

    // builderFactory: the subclass's builder for a recipe id.
    protected ProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace,
            Function<ResourceLocation, B> builderFactory) {
        super(output, registries, defaultNamespace, B::getId, B::toJson);
        this.builderFactory = builderFactory;
    }

    protected B getBuilder(ResourceLocation id) {
        return builderFactory.apply(id);
    }

    /**
     * This returns the builder itself, while Create's create returns a GeneratedRecipe wrapper.
     */
    protected B create(String name, UnaryOperator<B> transform) {
        return create(new ResourceLocation(modid, name), transform);
    }

    protected B create(ResourceLocation id, UnaryOperator<B> transform) {
        return add(transform.apply(getBuilder(id)));
    }

    @Override
    public String getName() {
        return modid + "'s processing recipes: " + getClass().getSimpleName();
    }
}
