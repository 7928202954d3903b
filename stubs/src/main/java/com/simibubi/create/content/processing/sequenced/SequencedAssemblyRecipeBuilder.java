// Stand-in for Create's SequencedAssemblyRecipeBuilder (outside mod): only what this project calls.
package com.simibubi.create.content.processing.sequenced;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder.ProcessingRecipeFactory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * A sequenced assembly: an input item, a transitional item carried between steps, the steps (each a
 * processing recipe that takes the transitional item first), loops and weighted outputs.
 */
public class SequencedAssemblyRecipeBuilder {
    private final ResourceLocation id;
    private JsonObject ingredient;
    private ItemLike transitionalItem;
    private final List<ProcessingRecipeBuilder<?, ?>> sequence = new ArrayList<>();
    private final List<JsonObject> results = new ArrayList<>();
    private int loops = 5;

    public SequencedAssemblyRecipeBuilder(ResourceLocation id) {
        this.id = id;
    }

    public SequencedAssemblyRecipeBuilder require(ItemLike item) {
        ingredient = new JsonObject();
        ingredient.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        return this;
    }

    public SequencedAssemblyRecipeBuilder require(TagKey<Item> tag) {
        ingredient = new JsonObject();
        ingredient.addProperty("tag", tag.location().toString());
        return this;
    }

    public SequencedAssemblyRecipeBuilder transitionTo(ItemLike item) {
        transitionalItem = item;
        return this;
    }

    public SequencedAssemblyRecipeBuilder loops(int loops) {
        this.loops = loops;
        return this;
    }

    public SequencedAssemblyRecipeBuilder addOutput(ItemLike item, float weight) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        json.addProperty("chance", weight);
        results.add(json);
        return this;
    }

    /** Adds a step made by the recipe constructor; the step already takes and gives the transitional item. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R extends ProcessingRecipe<?>> SequencedAssemblyRecipeBuilder addStep(ProcessingRecipeFactory<R> factory,
                                                                              UnaryOperator<ProcessingRecipeBuilder<?, ?>> builder) {
        ResourceLocation stepId = new ResourceLocation(id.getNamespace(), id.getPath() + "_step_" + (sequence.size() + 1));
        R probe = factory.create(new ProcessingRecipeParams(stepId));
        ProcessingRecipeBuilder step = probe instanceof ItemApplicationRecipe<?>
            ? new ItemApplicationRecipe.Builder(factory, stepId)
            : new StandardProcessingRecipe.Builder(factory, stepId);
        // When transitionTo has not been called yet, the step gets no transitional ingredient or
        // output, unlike Create's builder, which adds the transitional item to every step, so here
        // transitionTo must come before the first addStep.
        if (transitionalItem != null) step.require(transitionalItem).output(transitionalItem);
        sequence.add(builder.apply(step));
        return this;
    }

    public ResourceLocation getId() {
        return id;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "create:sequenced_assembly");
        if (ingredient != null) json.add("ingredient", ingredient);
        if (transitionalItem != null) {
            JsonObject transitional = new JsonObject();
            transitional.addProperty("id", BuiltInRegistries.ITEM.getKey(transitionalItem.asItem()).toString());
            json.add("transitional_item", transitional);
        }
        JsonArray steps = new JsonArray();
        for (ProcessingRecipeBuilder<?, ?> step : sequence) steps.add(step.toJson());
        json.add("sequence", steps);
        JsonArray out = new JsonArray();
        results.forEach(out::add);
        json.add("results", out);
        json.addProperty("loops", loops);
        return json;
    }
}
