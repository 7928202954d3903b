// Stand-in for Create's SequencedAssemblyRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipeBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** A data provider writing the sequenced assembly recipes its subclass declares. */
public abstract class SequencedAssemblyRecipeGen implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    protected final String modid;
    private final List<SequencedAssemblyRecipeBuilder> recipes = new ArrayList<>();

    public SequencedAssemblyRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        this.output = output;
        this.registries = registries;
        this.modid = defaultNamespace;
    }

    protected SequencedAssemblyRecipeBuilder create(String name, UnaryOperator<SequencedAssemblyRecipeBuilder> transform) {
        SequencedAssemblyRecipeBuilder builder = transform.apply(new SequencedAssemblyRecipeBuilder(new ResourceLocation(modid, name)));
        recipes.add(builder);
        return builder;
    }

    public List<SequencedAssemblyRecipeBuilder> getRecipes() {
        return recipes;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (SequencedAssemblyRecipeBuilder builder : recipes) {
            ResourceLocation id = builder.getId();
            Path path = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve(id.getNamespace()).resolve("recipe").resolve(id.getPath() + ".json");
            writes.add(DataProvider.saveStable(cache, builder.toJson(), path));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return modid + "'s sequenced assembly recipes";
    }
}
