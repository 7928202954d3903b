// Stand-in for Create's AllRecipeTypes (outside mod): the processing recipe types its machines read from data packs,
// each with its type and serializer registered under create:<name> when the loader loads Create.
package com.simibubi.create;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder.ProcessingRecipeFactory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public enum AllRecipeTypes {
    /**
     * Only PRESSING has its own recipe class here. The other types build the generic Typed recipe,
     * while Create gives each of them its own recipe class.
     */
    PRESSING(PressingRecipe::new), MILLING(null), CRUSHING(null), MIXING(null), COMPACTING(null);

    public final ResourceLocation id;
    private final ProcessingRecipeFactory<?> factory;
    private RecipeType<ProcessingRecipe<?>> type;
    private RecipeSerializer<ProcessingRecipe<?>> serializer;

    AllRecipeTypes(ProcessingRecipeFactory<?> factory) {
        this.id = new ResourceLocation("create", name().toLowerCase(Locale.ROOT));
        this.factory = factory != null ? factory : params -> new Typed(this, params);
    }

    /** Registers every type and serializer (once). */
    public static synchronized void register() {
        for (AllRecipeTypes entry : values()) {
            if (entry.type != null) continue;
            entry.type = Registry.register(BuiltInRegistries.getOrCreate(Registries.RECIPE_TYPE), entry.id, RecipeType.simple(entry.id));
            entry.serializer = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, entry.id, new Serializer(entry));
        }
    }

    public static AllRecipeTypes byTypeId(String typeId) {
        for (AllRecipeTypes entry : values()) if (entry.id.toString().equals(typeId)) return entry;
        throw new IllegalArgumentException("No processing recipe type " + typeId);
    }

    public RecipeType<ProcessingRecipe<?>> getType() {
        return type;
    }

    public RecipeSerializer<ProcessingRecipe<?>> getSerializer() {
        return serializer;
    }

    /** This type's recipes in the level's recipe manager, in load order. */
    public List<ProcessingRecipe<?>> recipes(Level level) {
        List<ProcessingRecipe<?>> found = new ArrayList<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes())
            if (holder.value() instanceof ProcessingRecipe<?> recipe && recipe.getType() == type) found.add(recipe);
        return found;
    }

    /** The first of this type's recipes whose first ingredient takes the stack. */
    public Optional<ProcessingRecipe<?>> find(Level level, ItemStack stack) {
        // Only the first ingredient is tested against one stack. Create's find asks the recipe
        // manager for a recipe whose matches() accepts the input.
        return recipes(level).stream().filter(r -> !r.getIngredients().isEmpty() && r.getIngredients().get(0).test(stack)).findFirst();
    }

    /** A recipe of a type that has no class of its own here. */
    static class Typed extends StandardProcessingRecipe<Object> {
        private final AllRecipeTypes entry;

        Typed(AllRecipeTypes entry, ProcessingRecipeParams params) {
            super(params);
            this.entry = entry;
        }

        @Override
        public String getTypeId() {
            return entry.id.toString();
        }
    }

    /**
     * JSON: "ingredients" (items or tags), "results" (each "item" (1.20.1) or "id" (1.21.1), "count", "chance") and the
     * duration ("processingTime" (1.20.1) or "processing_time" (1.21.1)); on the network the same in that order.
     */
    record Serializer(AllRecipeTypes entry) implements RecipeSerializer<ProcessingRecipe<?>> {
        @Override
        public ProcessingRecipe<?> fromJson(ResourceLocation id, JsonObject json) {
            ProcessingRecipeParams params = new ProcessingRecipeParams(id);
            // Every entry goes to Ingredient.fromJson, so an entry naming a fluid fails there,
            // while Create reads it as a fluid ingredient. Fluid results and the heat requirement
            // are not read either.
            for (JsonElement ingredient : json.getAsJsonArray("ingredients")) params.ingredients.add(Ingredient.fromJson(ingredient));
            for (JsonElement element : json.getAsJsonArray("results")) {
                JsonObject result = element.getAsJsonObject();
                ResourceLocation item = ResourceLocation.parse((result.has("item") ? result.get("item") : result.get("id")).getAsString());
                int count = result.has("count") ? result.get("count").getAsInt() : 1;
                float chance = result.has("chance") ? result.get("chance").getAsFloat() : 1;
                params.results.add(new ProcessingOutput(new ItemStack(BuiltInRegistries.ITEM.get(item), count), chance));
            }
            JsonElement duration = json.has("processingTime") ? json.get("processingTime") : json.get("processing_time");
            params.processingDuration = duration == null ? 0 : duration.getAsInt();
            return entry.factory.create(params);
        }

        @Override
        public ProcessingRecipe<?> fromNetwork(ResourceLocation id, FriendlyByteBuf buf) {
            ProcessingRecipeParams params = new ProcessingRecipeParams(id);
            for (int i = buf.readVarInt(); i > 0; i--) params.ingredients.add(Ingredient.fromNetwork(buf));
            for (int i = buf.readVarInt(); i > 0; i--) params.results.add(new ProcessingOutput(buf.readItem(), buf.readFloat()));
            params.processingDuration = buf.readVarInt();
            return entry.factory.create(params);
        }

        @Override
        public void toNetwork(FriendlyByteBuf buf, ProcessingRecipe<?> recipe) {
            // Only item ingredients, results with their chances and the duration are written.
            // Create's network format also carries fluids and heat, so the two do not read each
            // other's bytes.
            buf.writeVarInt(recipe.getIngredients().size());
            recipe.getIngredients().forEach(ingredient -> ingredient.toNetwork(buf));
            buf.writeVarInt(recipe.getRollableResults().size());
            for (ProcessingOutput output : recipe.getRollableResults()) {
                buf.writeItem(output.getStack());
                buf.writeFloat(output.getChance());
            }
            buf.writeVarInt(recipe.getProcessingDuration());
        }
    }
}
