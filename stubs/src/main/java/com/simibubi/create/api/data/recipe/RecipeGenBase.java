// Shared part of the stand-ins for Create's ProcessingRecipeGen and SequencedAssemblyRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** A data provider writing the recipes its subclass declares (builders B), to data/<ns>/recipe/<path>.json. */
public abstract class RecipeGenBase<B> implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    protected final String modid;
    private final List<B> recipes = new ArrayList<>();
    private final Function<B, ResourceLocation> idOf;
    private final Function<B, JsonObject> jsonOf;

    protected RecipeGenBase(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace,
            Function<B, ResourceLocation> idOf, Function<B, JsonObject> jsonOf) {
        this.output = output;
        this.registries = registries;
        this.modid = defaultNamespace;
        this.idOf = idOf;
        this.jsonOf = jsonOf;
    }

    protected B add(B builder) {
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
            ResourceLocation id = idOf.apply(builder);
            // Output always goes under recipe/, the folder name 1.21 uses, while 1.20.1 data packs
            // load recipes from recipes/.
            Path path = output.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve(id.getNamespace()).resolve("recipe").resolve(id.getPath() + ".json");
            writes.add(DataProvider.saveStable(cache, jsonOf.apply(builder), path));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
}
