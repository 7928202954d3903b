/*
 * Defines a processing recipe that holds one or more ingredients, a list of result stacks, a
 * processing time, a required RPM and a required gem level, together with a nested serializer that
 * builds it from JSON or from a network buffer and writes it back. Both read paths end in the same
 * constructor, so its clamping gives every recipe the same value ranges whatever its source. The
 * serializer's write order must match its network read order field for field: input count, inputs,
 * result count, results, time, RPM, gem level.
 */
package com.jalvedex.apokinetics.content.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class AKProcessingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final List<Ingredient> inputs;
    private final List<ItemStack> results;
    private final int processingTime;
    private final double requiredRpm;
    private final int requiredGemLevel;
    private final RecipeType<AKProcessingRecipe> type;
    private final RecipeSerializer<AKProcessingRecipe> serializer;

    /**
     * Rejects an empty input list, so input() can always read index 0. It clamps the rest: time 0
     * becomes 1, a negative or non-finite RPM such as NaN becomes 0.0, and a gem level of 0
     * becomes 1.
     */
    public AKProcessingRecipe(ResourceLocation id, List<Ingredient> inputs, List<ItemStack> results, int processingTime, double requiredRpm, int requiredGemLevel, RecipeType<AKProcessingRecipe> type, RecipeSerializer<AKProcessingRecipe> serializer) {
        if (inputs.isEmpty()) {
            throw new IllegalArgumentException("Apokinetics processing recipes require at least one ingredient.");
        }
        this.id = id;
        // List.copyOf gives an unmodifiable list and throws on null elements, so the inputs()
        // getter can hand this list out directly.
        this.inputs = List.copyOf(inputs);
        this.results = results.stream().map(ItemStack::m_41777_).toList();
        this.processingTime = Math.max(1, processingTime);
        this.requiredRpm = Double.isFinite(requiredRpm) ? Math.max(0.0D, requiredRpm) : 0.0D;
        this.requiredGemLevel = Math.max(1, requiredGemLevel);
        this.type = type;
        this.serializer = serializer;
    }

    public Ingredient input() {
        return inputs.get(0);
    }

    public List<Ingredient> inputs() {
        return inputs;
    }

    public List<ItemStack> results() {
        return results;
    }

    public int processingTime() {
        return processingTime;
    }

    public double requiredRpm() {
        return requiredRpm;
    }

    public int requiredGemLevel() {
        return requiredGemLevel;
    }

    /**
     * Only single-ingredient recipes can match a lone stack, so a two-ingredient recipe returns
     * false even when its first ingredient accepts the stack.
     */
    public boolean matches(ItemStack stack) {
        return inputs.size() == 1 && input().test(stack);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Only slot 0 is tested; a null container or one reporting zero slots never matches.
        return container != null && container.m_6643_() > 0 && matches(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registries) {
        // Only the first result is returned here, passed through m_41777_; a recipe with no
        // results yields the ItemStack.f_41583_ constant instead of failing.
        return results.isEmpty() ? ItemStack.f_41583_ : results.get(0).m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Always true, so the recipe places no limit on grid width or height.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return results.isEmpty() ? ItemStack.f_41583_ : results.get(0).m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return serializer;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return type;
    }

    public static class Serializer implements RecipeSerializer<AKProcessingRecipe> {
        private final Supplier<RecipeType<AKProcessingRecipe>> type;

        public Serializer(Supplier<RecipeType<AKProcessingRecipe>> type) {
            this.type = type;
        }

        @Override
        public AKProcessingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            List<Ingredient> inputs = new ArrayList<>();
            if (json.has("ingredients")) {
                JsonArray array = GsonHelper.m_13933_(json, "ingredients");
                for (int i = 0; i < array.size(); i++) {
                    inputs.add(Ingredient.m_43917_(array.get(i)));
                }
            } else {
                inputs.add(Ingredient.m_43917_(json.get("input")));
            }
            List<ItemStack> results = new ArrayList<>();
            JsonArray resultArray = GsonHelper.m_13933_(json, "results");
            for (int i = 0; i < resultArray.size(); i++) {
                results.add(ShapedRecipe.m_151274_(resultArray.get(i).getAsJsonObject()));
            }
            // Missing keys fall back to processing_time 100, required_rpm 0.0 and
            // required_gem_level 1.
            int processingTime = GsonHelper.m_13824_(json, "processing_time", 100);
            double requiredRpm = GsonHelper.m_144742_(json, "required_rpm", 0.0D);
            int requiredGemLevel = GsonHelper.m_13824_(json, "required_gem_level", 1);
            return new AKProcessingRecipe(id, inputs, results, processingTime, requiredRpm, requiredGemLevel, type.get(), this);
        }

        @Override
        public AKProcessingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Reject implausible counts from the network before allocating lists
            int inputCount = buf.m_130242_();
            // At least one input is required, matching the constructor, while results may number
            // zero, which m_5874_ and m_8043_ handle; both counts are capped at 64.
            if (inputCount < 1 || inputCount > 64) {
                throw new IllegalArgumentException("Invalid Apokinetics recipe ingredient count: " + inputCount);
            }
            List<Ingredient> inputs = new ArrayList<>(inputCount);
            for (int i = 0; i < inputCount; i++) {
                inputs.add(Ingredient.m_43940_(buf));
            }
            int resultCount = buf.m_130242_();
            if (resultCount < 0 || resultCount > 64) {
                throw new IllegalArgumentException("Invalid Apokinetics recipe result count: " + resultCount);
            }
            List<ItemStack> results = new ArrayList<>(resultCount);
            for (int i = 0; i < resultCount; i++) {
                results.add(buf.m_130267_());
            }
            // Java evaluates arguments left to right, so time, RPM and gem level are read in the
            // same order m_6178_ writes them.
            return new AKProcessingRecipe(id, inputs, results, buf.m_130242_(), buf.readDouble(), buf.m_130242_(), type.get(), this);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, AKProcessingRecipe recipe) {
            // Writes the values already clamped by the constructor, so a recipe rebuilt by m_8005_
            // on the other side has the same fields.
            buf.m_130130_(recipe.inputs.size());
            recipe.inputs.forEach(input -> input.m_43923_(buf));
            buf.m_130130_(recipe.results.size());
            recipe.results.forEach(buf::m_130055_);
            buf.m_130130_(recipe.processingTime);
            buf.writeDouble(recipe.requiredRpm);
            buf.m_130130_(recipe.requiredGemLevel);
        }
    }
}
