/*
 * Holds a fossil recipe as plain data: an ingredient to accept and the id of what it yields, read
 * from JSON by the map codec and sent to clients by the stream codec. The vanilla crafting hooks
 * return false or an empty stack, so the recipe never matches or produces anything through the
 * standard recipe flow, and its input and output are reachable only through the getters.
 */
package net.welsafen.allthemons.common.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class FossilRecipe implements Recipe<RecipeInput> {
    private final Ingredient input;
    private final ResourceLocation output;

    public FossilRecipe(Ingredient input, ResourceLocation output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Always false, so a lookup that selects recipes by matching input never picks this one.
     */
    @Override
    public boolean matches(RecipeInput recipeInput, Level level) {
        return false;
    }

    @Override
    public ItemStack assemble(RecipeInput recipeInput, HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int i, int i1) {
        return false;
    }

    /**
     * Special recipes are left out of the client recipe book, which keeps the empty result from
     * being shown there.
     */
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    public Ingredient getInput() {
        return input;
    }

    /**
     * The output is an id rather than an item stack, so no count or components are carried and any
     * consumer has to resolve the id itself.
     */
    public ResourceLocation getOutput() {
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return AllTheMonsRegistrator.FOSSIL.get();
    }

    @Override
    public RecipeType<?> getType() {
        return AllTheMonsRegistrator.FOSSIL_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<FossilRecipe> {
        /**
         * The JSON form needs both an "input" ingredient and an "output" id; a missing field fails
         * decoding of the whole recipe.
         */
        private static final MapCodec<FossilRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
                Ingredient.CODEC.fieldOf("input").forGetter(FossilRecipe::getInput),
                ResourceLocation.CODEC.fieldOf("output").forGetter(FossilRecipe::getOutput)
        ).apply(builder, FossilRecipe::new));
        /**
         * The wire form writes the ingredient's contents and then the output id, and reads them
         * back in the same order into the constructor, so the pairs must stay in the constructor's
         * parameter order.
         */
        public StreamCodec<RegistryFriendlyByteBuf, FossilRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC,
                FossilRecipe::getInput,
                ResourceLocation.STREAM_CODEC,
                FossilRecipe::getOutput,
                FossilRecipe::new
        );

        @Override
        public MapCodec<FossilRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, FossilRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
