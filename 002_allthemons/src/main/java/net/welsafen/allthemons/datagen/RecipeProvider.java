/*
 * Generates the mod's recipe JSON at data-generation time. It covers crafting recipes for the two
 * stick items, the power base block and token exchange, cooking recipes that turn ball lids blank
 * and tokens into gold, and fossil recipes that pair fossil items with species IDs. The data
 * generator builds the provider with the pack output and a future of registry lookups, then calls
 * buildRecipes with a recipe sink. Every builder chain ends in save, which hands the recipe and
 * its unlock advancement to that sink under an explicit allthemons ID rather than one derived from
 * the result item.
 */
package net.welsafen.allthemons.datagen;

import com.cobblemon.mod.common.CobblemonItems;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.datagen.recipe.FossilRecipeBuilder;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;
import net.xkcinnay.createmonballsoverhaul.item.ModItems;

/**
 * The class shares its simple name with its vanilla superclass, so the parent is written fully
 * qualified in the extends clause; IConditionBuilder adds load-condition helpers, none of which
 * buildRecipes uses.
 */
public class RecipeProvider extends net.minecraft.data.recipes.RecipeProvider implements IConditionBuilder {
    public RecipeProvider(PackOutput gen, CompletableFuture<HolderLookup.Provider> registries) {
        super(gen, registries);
    }

    /**
     * The data generator uses this label for the provider in its output and logs.
     */
    @Override public String getName() {
        return "All The Mons recipes";
    }

    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // A two-row shaped recipe: the PC sits top-right above a rod in the centre, forming a
        // diagonal stick, and any item in the wooden-rods tag can fill S. Shaped patterns match
        // anywhere in the crafting grid and also when mirrored.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, (ItemLike) AllTheMonsRegistrator.PC_ON_A_STICK.get())
                .pattern("  #")
                .pattern(" S ")
                .define('#', CobblemonItems.PC)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy(getHasName(CobblemonItems.PC), has(CobblemonItems.PC))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "pc_on_a_stick"));

        // Same diagonal layout as the PC stick, with the healing machine on top; it unlocks once
        // the player holds a healing machine.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, (ItemLike) AllTheMonsRegistrator.HEALING_STATION_ON_A_STICK.get())
                .pattern("  #")
                .pattern(" S ")
                .define('#', CobblemonItems.HEALING_MACHINE)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy(getHasName(CobblemonItems.HEALING_MACHINE), has(CobblemonItems.HEALING_MACHINE))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "healing_station_on_a_stick"));

        // A full 3x3 grid of Create parts, a vanilla lightning rod and two light balls in the
        // bottom corners. Every symbol used in the pattern must be defined, or the builder throws
        // when the recipe is saved.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, (ItemLike) AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get())
                .pattern("SRS")
                .pattern("CGC")
                .pattern("LEL")
                .define('S', (ItemLike) AllBlocks.SHAFT.get())
                .define('R', Items.LIGHTNING_ROD)
                .define('C', (ItemLike) AllBlocks.COGWHEEL.get())
                .define('G', (ItemLike) AllBlocks.GEARBOX.get())
                .define('L', CobblemonItems.LIGHT_BALL)
                .define('E', (ItemLike) AllItems.ELECTRON_TUBE.get())
                .unlockedBy(getHasName(CobblemonItems.LIGHT_BALL), has(CobblemonItems.LIGHT_BALL))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "crafting/pika_power_base"));

        // Any one of the seven coloured lids blasts into a blank lid with 0 experience in 50
        // ticks, which is 2.5 seconds at 20 ticks per second. Ingredient.of with several items
        // matches any single one of them. The unlock condition checks the blastable_ball_lids tag
        // rather than this item list, so if the tag and the list drift apart, the advancement no
        // longer fits what the recipe accepts.
        SimpleCookingRecipeBuilder.blasting(
                        Ingredient.of(ModItems.RED_BALL_LID,
                                ModItems.BLUE_BALL_LID,
                                ModItems.BLACK_BALL_LID,
                                ModItems.YELLOW_BALL_LID,
                                ModItems.PINK_BALL_LID,
                                ModItems.GREEN_BALL_LID,
                                ModItems.WHITE_BALL_LID),
                        RecipeCategory.MISC,
                        ModItems.BLANK_BALL_LID,
                        0F,
                        50)
                .unlockedBy("has_lid", has(ItemTags.create(ResourceLocation.parse("createmonballsoverhaul:blastable_ball_lids"))))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "blasting/blank_lid_basic"));

        // Smelting one token gives one gold nugget in 60 ticks (3 seconds) with no experience.
        SimpleCookingRecipeBuilder.smelting(
                        Ingredient.of((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()),
                        RecipeCategory.MISC,
                        Items.GOLD_NUGGET,
                        0F,
                        60)
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "smelting/poketokens_to_gold_nuggets"));

        // This is the blast-furnace version of the recipe above, at half the time (30 ticks). It
        // needs its own ID under blasting/ because both recipes produce gold nuggets, and IDs
        // derived from the result would collide.
        SimpleCookingRecipeBuilder.blasting(
                        Ingredient.of((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()),
                        RecipeCategory.MISC,
                        Items.GOLD_NUGGET,
                        0F,
                        30)
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "blasting/poketokens_to_gold_nuggets"));

        // Valuable tokens smelt into whole gold ingots. This keeps the value in line with the 9:1
        // token exchange below, since nine nuggets make one ingot in vanilla.
        SimpleCookingRecipeBuilder.smelting(
                        Ingredient.of((ItemLike) AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get()),
                        RecipeCategory.MISC,
                        Items.GOLD_INGOT,
                        0F,
                        60)
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "smelting/valuable_poketokens_to_gold_ingots"));

        // Blasting version at 30 ticks, again saved under a separate ID because it shares its
        // result with the smelting recipe.
        SimpleCookingRecipeBuilder.blasting(
                        Ingredient.of((ItemLike) AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get()),
                        RecipeCategory.MISC,
                        Items.GOLD_INGOT,
                        0F,
                        30)
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "blasting/valuable_poketokens_to_gold_ingots"));
        // Nine tokens filling the whole grid compress into one valuable token. The shapeless
        // recipe below gives 9 back, so a round trip neither gains nor loses tokens.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, (ItemLike) AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get())
                .pattern("###")
                .pattern("###")
                .pattern("###")
                .define('#', (ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get())
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "crafting/valuable_poketokens"));

        // The third argument is the output count, so one valuable token yields 9 tokens.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, (ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get(), 9)
                .requires((ItemLike) AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get())
                .unlockedBy(getHasName((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()), has((ItemLike) AllTheMonsRegistrator.TOKEN_ITEM.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "crafting/poketokens_from_valuable_tokens"));

        // Either a pikastar or an ancient DNA sample satisfies this ingredient, because a
        // multi-item Ingredient.of is an any-of match. The species is a namespaced ID parsed from
        // the "cobblemon:mewtwo" string.
        FossilRecipeBuilder.of(Ingredient.of((ItemLike) AllTheMonsRegistrator.PIKASTAR.get(), (ItemLike) AllTheMonsRegistrator.ANCIENT_DNA_SAMPLE.get()), ResourceLocation.parse("cobblemon:mewtwo"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/mewtwo"));

        // From here on, each recipe pairs one fossil ingredient with one species ID, and the saved
        // recipe ID reuses that species path under fossil/.
        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.OLD_AMBER_FOSSIL), ResourceLocation.parse("cobblemon:aerodactyl"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/aerodactyl"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.SAIL_FOSSIL), ResourceLocation.parse("cobblemon:amaura"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/amaura"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.CLAW_FOSSIL), ResourceLocation.parse("cobblemon:anorith"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/anorith"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.PLUME_FOSSIL), ResourceLocation.parse("cobblemon:archen"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/archen"));

        // Either listed fossil matches this ingredient on its own. The other two-fossil species
        // below follow the same form with different pairs.
        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.FOSSILIZED_FISH, CobblemonItems.FOSSILIZED_DINO), ResourceLocation.parse("cobblemon:arctovish"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/arctovish"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.FOSSILIZED_DINO, CobblemonItems.FOSSILIZED_BIRD), ResourceLocation.parse("cobblemon:arctozolt"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/arctozolt"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.SKULL_FOSSIL), ResourceLocation.parse("cobblemon:cranidos"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/cranidos"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.FOSSILIZED_FISH, CobblemonItems.FOSSILIZED_DRAKE), ResourceLocation.parse("cobblemon:dracovish"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/dracovish"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.FOSSILIZED_BIRD, CobblemonItems.FOSSILIZED_DRAKE), ResourceLocation.parse("cobblemon:dracozolt"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/dracozolt"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.DOME_FOSSIL), ResourceLocation.parse("cobblemon:kabuto"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/kabuto"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.ROOT_FOSSIL), ResourceLocation.parse("cobblemon:lileep"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/lileep"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.HELIX_FOSSIL), ResourceLocation.parse("cobblemon:omanyte"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/omanyte"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.ARMOR_FOSSIL), ResourceLocation.parse("cobblemon:shieldon"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/shieldon"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.COVER_FOSSIL), ResourceLocation.parse("cobblemon:tirtouga"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/tirtouga"));

        FossilRecipeBuilder.of(Ingredient.of(CobblemonItems.JAW_FOSSIL), ResourceLocation.parse("cobblemon:tyrunt"))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "fossil/tyrunt"));
    }
}
