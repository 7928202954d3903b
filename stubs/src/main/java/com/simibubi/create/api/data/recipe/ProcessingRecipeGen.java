// Stand-in for Create's ProcessingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** A data provider writing the processing recipes its subclass declares, to data/<ns>/recipe/<path>.json. */
public abstract class ProcessingRecipeGen<R extends ProcessingRecipe<?>, B extends ProcessingRecipeBuilder<R, B>> implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    protected final String modid;
    private final List<B> recipes = new ArrayList<>();

    public ProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        this.output = output;
        this.registries = registries;
        this.modid = defaultNamespace;
    }

    protected abstract B getBuilder(ResourceLocation id);

    protected B create(String name, UnaryOperator<B> transform) {
        return create(new ResourceLocation(modid, name), transform);
    }

    protected B create(ResourceLocation id, UnaryOperator<B> transform) {
        B builder = transform.apply(getBuilder(id));
        recipes.add(builder);
        return builder;
    }

    public List<B> getRecipes() {
        return recipes;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (B builder : recipes) {
            ResourceLocation id = builder.getId();
            Path path = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve(id.getNamespace()).resolve("recipe").resolve(id.getPath() + ".json");
            writes.add(DataProvider.saveStable(cache, builder.toJson(), path));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return modid + "'s processing recipes: " + getClass().getSimpleName();
    }
}
