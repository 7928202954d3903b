// Stand-in for EnderIO's TankRecipe (outside mod): only what this project calls.
package com.enderio.enderio.content.storage.fluid_tank;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/** A fluid tank recipe: an item filled with (or emptied of) a fluid amount becomes the output. */
public class TankRecipe implements Recipe<RecipeInput> {
    private final Ingredient input;
    private final ItemStack output;
    private final SizedFluidIngredient fluid;
    private final Mode mode;

    public TankRecipe(Ingredient input, ItemStack output, SizedFluidIngredient fluid, Mode mode) {
        this.input = input;
        this.output = output;
        this.fluid = fluid;
        this.mode = mode;
    }

    public Ingredient input() { return input; }
    public ItemStack output() { return output; }
    public SizedFluidIngredient fluid() { return fluid; }
    public Mode mode() { return mode; }

    /**
     * This stub tests only the item in slot 0, so the fluid and mode never affect matching, unlike
     * EnderIO, whose tank recipe also checks the fluid in the tank.
     */
    public boolean matches(RecipeInput recipeInput, Level level) {
        return input.test(recipeInput.getItem(0));
    }

    public ItemStack assemble(RecipeInput recipeInput, HolderLookup.Provider provider) {
        return output.copy();
    }

    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return output;
    }

    public RecipeSerializer<?> getSerializer() {
        return Serializer.INSTANCE;
    }

    public RecipeType<?> getType() {
        return Serializer.TYPE;
    }

    public enum Mode {
        FILL, EMPTY
    }

    /** Reads and writes tank recipes (enderio:tank). */
    public static class Serializer implements RecipeSerializer<TankRecipe> {
        private static final Codec<SizedFluidIngredient> FLUID = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.xmap(BuiltInRegistries.FLUID::get, BuiltInRegistries.FLUID::getKey).fieldOf("fluid").forGetter(SizedFluidIngredient::fluid),
            Codec.INT.fieldOf("amount").forGetter(SizedFluidIngredient::amount)
        ).apply(i, SizedFluidIngredient::new));
        private static final Codec<ItemStack> STACK = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.xmap(BuiltInRegistries.ITEM::get, BuiltInRegistries.ITEM::getKey).fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
        ).apply(i, ItemStack::new));
        private static final MapCodec<TankRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC.fieldOf("input").forGetter(TankRecipe::input),
            STACK.fieldOf("output").forGetter(TankRecipe::output),
            FLUID.fieldOf("fluid").forGetter(TankRecipe::fluid),
            Codec.STRING.xmap(s -> Mode.valueOf(s.toUpperCase(java.util.Locale.ROOT)), m -> m.name().toLowerCase(java.util.Locale.ROOT)).fieldOf("mode").forGetter(TankRecipe::mode)
        ).apply(i, TankRecipe::new));

        public static final Serializer INSTANCE = Registry.register(BuiltInRegistries.getOrCreate(Registries.RECIPE_SERIALIZER),
            ResourceLocation.fromNamespaceAndPath("enderio", "tank"), new Serializer());
        public static final RecipeType<TankRecipe> TYPE = Registry.register(BuiltInRegistries.getOrCreate(Registries.RECIPE_TYPE),
            ResourceLocation.fromNamespaceAndPath("enderio", "tank"), new RecipeType<TankRecipe>() {});

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static final StreamCodec<RegistryFriendlyByteBuf, TankRecipe> STREAM_CODEC = (StreamCodec) ByteBufCodecs.fromCodec(CODEC.codec());

        public MapCodec<TankRecipe> codec() {
            return CODEC;
        }

        public StreamCodec<RegistryFriendlyByteBuf, TankRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
