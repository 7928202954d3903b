/*
 * Generates Oritech machine recipes (assembler, grinder, atomic forge and refinery) that give a
 * second crafting route to ball parts and finished balls, passing every export the allthemons
 * argument. buildRecipes drives the run: it emits two standalone recipes, calls four static
 * helpers for the apricorn, lid, ball and mechanism chains, loops over three metals, and ends with
 * soul lava and unobtainium recipes. The helpers share no state and only receive the same
 * RecipeOutput. Recipes connect to one another only through the item ids they name. One recipe's
 * result id must therefore match the next recipe's input id exactly, while the order in which they
 * are emitted does not matter.
 */
package net.welsafen.allthemons.datagen.recipe.oritech;

import com.cobblemon.mod.common.CobblemonItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

import rearth.oritech.api.recipe.AssemblerRecipeBuilder;
import rearth.oritech.api.recipe.AtomicForgeRecipeBuilder;
import rearth.oritech.api.recipe.GrinderRecipeBuilder;
import rearth.oritech.api.recipe.OritechRecipeBuilder;
import rearth.oritech.api.recipe.RefineryRecipeBuilder;

/**
 * Extends the vanilla RecipeProvider, so the data generator calls buildRecipes with a RecipeOutput
 * that collects every exported recipe.
 */
public class OritechRecipeProvider extends RecipeProvider implements IConditionBuilder {
    /**
     * Passes the output target and the asynchronous registry lookup straight to RecipeProvider;
     * the provider keeps no fields of its own.
     */
    public OritechRecipeProvider(PackOutput gen, CompletableFuture<HolderLookup.Provider> registries) {
        super(gen, registries);
    }

    /**
     * Label that identifies this provider when data generation runs; changing it alters no recipe.
     */
    @Override
    public String getName() {
        return "All The Mons Oritech compat recipes";
    }

    /**
     * Each builder chain below creates one recipe: inputs are added in order, a result is set, and
     * export hands the recipe to recipeOutput. The first string passed to export is the name the
     * recipe is exported under. None of these steps reads what an earlier export produced.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Egg incubator on the assembler, made from a copper storage block tag, white wool, a
        // colorless glass tag and a Cobblemon protein. The result is taken from the registry
        // holder and turned into its item form with asItem.
        AssemblerRecipeBuilder.build()
                .input(Tags.Items.STORAGE_BLOCKS_COPPER)
                .input(Items.WHITE_WOOL)
                .input(Tags.Items.GLASS_BLOCKS_COLORLESS)
                .input(CobblemonItems.PROTEIN)
                .result(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().asItem())
                .export(recipeOutput, "pokemon_egg_incubator", "allthemons");

        // Grinder splits one PIKASTAR item into PIKASTAR_CHUNK with a count argument of 5. It is
        // exported as pika_star_shard, a name that differs from the result's registry name.
        GrinderRecipeBuilder.build()
                .input(AllTheMonsRegistrator.PIKASTAR.get())
                .result(AllTheMonsRegistrator.PIKASTAR_CHUNK.get(), 5)
                .export(recipeOutput, "pika_star_shard", "allthemons");

        // These helpers only add recipes, return nothing and share no state, so the order in which
        // they are called does not change the set of recipes produced.
        baseApricornRecipes(recipeOutput);
        baseLidRecipes(recipeOutput);
        baseBallRecipes(recipeOutput);
        baseMechanisms(recipeOutput);

        // Per-metal chain. For metal = vibranium, the ids become allthemons:vibranium_apricorn,
        // allthemons:half_vibranium_apricorn, allthemons:vibranium_apricorn_bits,
        // allthemodium:vibranium_plate and so on, so every id must exist under exactly that
        // pattern. BuiltInRegistries.ITEM is a defaulted registry: for an unregistered id, get
        // returns its default item (air) rather than null. The other namespaces' items must
        // therefore be registered when data generation runs.
        for (String metal : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            // Grinder halves the metal apricorn: one apricorn goes in and a count of 2 of
            // half_<metal>_apricorn comes out.
            GrinderRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_apricorn")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + metal + "_apricorn")), 2)
                    .export(recipeOutput, "half_" + metal + "_apricorn", "allthemons");

            // Atomic forge turns one half apricorn into <metal>_apricorn_bits. This step sits
            // outside the unobtainium check, so unobtainium_apricorn_bits is produced here and
            // later used by the two unobtainium lid recipes after the loop.
            AtomicForgeRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + metal + "_apricorn")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_apricorn_bits")))
                    .export(recipeOutput, metal + "_apricorn_bits", "allthemons");

            // Atomic forge presses an allthemodium <metal>_plate into the allthemons
            // <metal>_ball_base, which both mechanism recipes below take twice.
            AtomicForgeRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", metal + "_plate")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_base")))
                    .export(recipeOutput, metal + "_ball_base", "allthemons");

            // Normal mechanism: two ball bases, with the base added as both the first and the last
            // input, around a <metal>_nugget and a create shaft. For unobtainium this yields
            // unobtainium_ball_mechanism, the mechanism input of the unobtainium_ball recipe near
            // the end of buildRecipes.
            AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_base")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", metal + "_nugget")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_base")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_mechanism")))
                    .export(recipeOutput, metal + "_ball_mechanism", "allthemons");
            // Same shape as above, but an ingot replaces the nugget. The id takes an ancient_
            // prefix, as in ancient_vibranium_ball_mechanism, unlike the <metal>_ancient_ infix
            // that baseMechanisms uses for copper, iron and brass.
            AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_base")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", metal + "_ingot")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_base")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + metal + "_ball_mechanism")))
                    .export(recipeOutput, "ancient_" + metal + "_ball_mechanism", "allthemons");

            // Lids and finished balls here are built only for allthemodium and vibranium.
            // Unobtainium gets its own lid and ball recipes after the loop; those start from
            // vibranium lids instead of blank_ball_lid and take a second lid where these take a
            // blank or apricorn lid.
            if (!metal.equals("unobtainium")) {
                // Atomic forge combines a blank_ball_lid, the metal's apricorn bits from the step
                // above and a full allthemodium <metal>_block into <metal>_ball_lid.
                AtomicForgeRecipeBuilder.build()
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_apricorn_bits")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", metal + "_block")))
                        .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_lid")))
                        .export(recipeOutput, metal + "_ball_lid", "allthemons");
                // Coats the metal lid by adding tumblestone_dust as an input twice, so the recipe
                // lists two dust entries, and yields ancient_<metal>_ball_lid.
                AtomicForgeRecipeBuilder.build()
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_lid")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "tumblestone_dust")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "tumblestone_dust")))
                        .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + metal + "_ball_lid")))
                        .export(recipeOutput, "ancient_" + metal + "_ball_lid", "allthemons");
                // Final assembler step: the metal mechanism, the metal lid, a blank_ball_lid and
                // the c:rods/iron tag make the allthemons <metal>_ball. ItemTags.create only
                // builds a tag key and looks nothing up, so any item in that tag satisfies the rod
                // input.
                AssemblerRecipeBuilder.build()
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_mechanism")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball_lid")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                        .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                        .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", metal + "_ball")))
                        .export(recipeOutput, metal + "_ball", "allthemons");

                // Ancient counterpart uses the ancient mechanism, the ancient lid and an
                // apricorn_ball_lid, which the grinder recipe at the end of baseLidRecipes makes
                // from stripped apricorn logs.
                AssemblerRecipeBuilder.build()
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + metal + "_ball_mechanism")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + metal + "_ball_lid")))
                        .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")))
                        .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                        .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + metal + "_ball")))
                        .export(recipeOutput, "ancient_" + metal + "_ball", "allthemons");
            }
        }
        // Refinery turns a great_ball_lid plus allthemodium soul_lava, with a fluid amount
        // argument of 1, into soul_lava_ball_lid. The great lid comes from an atomic forge recipe
        // in baseLidRecipes. BuiltInRegistries.FLUID is also a defaulted registry, so an
        // unregistered id yields its default fluid rather than null.
        RefineryRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "great_ball_lid")))
                .fluidInput(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "soul_lava")), 1)
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball_lid")))
                .export(recipeOutput, "soul_lava_ball_lid", "allthemons");
        // Same refinery step for the ancient great lid, which baseLidRecipes builds from
        // coated_blue_ball_lid.
        RefineryRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_great_ball_lid")))
                .fluidInput(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "soul_lava")), 1)
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball_lid")))
                .export(recipeOutput, "ancient_soul_lava_ball_lid", "allthemons");

        // The unobtainium lid is built on a vibranium_ball_lid from the loop, not on a blank lid,
        // so the vibranium lid has to be made first. Its bits come from the unobtainium pass of
        // the loop, which still runs the apricorn and mechanism steps.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_block")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")))
                .export(recipeOutput, "unobtainium_ball_lid", "allthemons");
        // The ancient unobtainium lid follows the same rule, starting from the
        // ancient_vibranium_ball_lid made in the vibranium pass.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_vibranium_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_block")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")))
                .export(recipeOutput, "ancient_unobtainium_ball_lid", "allthemons");

        // Soul lava ball uses the sturdy_ball_mechanism from baseMechanisms, the soul lava lid, a
        // blank lid and the iron rod tag, and yields allthemons:soul_lava_ball.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_mechanism")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball")))
                .export(recipeOutput, "soul_lava_ball", "allthemons");
        // Swaps in sturdy_ancient_ball_mechanism, the ancient soul lava lid and an apricorn lid,
        // matching the blank-versus-apricorn split used for the metal balls in the loop.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ancient_ball_mechanism")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball")))
                .export(recipeOutput, "ancient_soul_lava_ball", "allthemons");

        // Unobtainium ball takes unobtainium_ball_lid twice, in place of a lid plus a blank lid;
        // the mechanism is the one the unobtainium pass of the loop made.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_mechanism")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball")))
                .export(recipeOutput, "unobtainium_ball", "allthemons");

        // Mirrors the recipe above with two ancient unobtainium lids and the
        // ancient_unobtainium_ball_mechanism from the loop.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_mechanism")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball")))
                .export(recipeOutput, "ancient_unobtainium_ball", "allthemons");
    }

    /**
     * Emits two recipes per apricorn color, fourteen in all for the seven colors.
     */
    private static void baseApricornRecipes(RecipeOutput recipeOutput) {
        // The same seven colors appear in baseLidRecipes. Each name is spliced into cobblemon and
        // createmonballsoverhaul ids, so it must match both.
        for (String color : new String[]{"red", "yellow", "green", "blue", "pink", "black", "white"}) {
            // Grinder halves cobblemon:<color>_apricorn into a count of 2 of
            // createmonballsoverhaul:half_<color>_apricorn; for red, cobblemon:red_apricorn
            // becomes half_red_apricorn.
            GrinderRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", color + "_apricorn")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "half_" + color + "_apricorn")), 2)
                    .export(recipeOutput, "half_" + color + "_apricorn", "allthemons");
            // Atomic forge turns one half apricorn into <color>_apricorn_bits, the bits that the
            // special lid recipes in baseLidRecipes use, often two at a time.
            AtomicForgeRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "half_" + color + "_apricorn")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", color + "_apricorn_bits")))
                    .export(recipeOutput, color + "_apricorn_bits", "allthemons");
        }
    }

    /**
     * Builds lid recipes in three groups: plain and coated colored lids for each color, special
     * lids made from a colored lid plus a dye tag or extra bits, and a grinder recipe for apricorn
     * lids. Inputs mix item ids with c: tags; the tags only name a tag, so nothing is looked up
     * for them at generation time.
     */
    private static void baseLidRecipes(RecipeOutput recipeOutput) {
        for (String color : new String[]{"red", "yellow", "green", "blue", "pink", "black", "white"}) {
            // Dyes a blank_ball_lid with the c:dyes/<color> tag; for pink, the tag is c:dyes/pink
            // and the result is createmonballsoverhaul:pink_ball_lid.
            AtomicForgeRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                    .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/" + color)))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", color + "_ball_lid")))
                    .export(recipeOutput, color + "_ball_lid", "allthemons");

            // Coats the dyed lid with one tumblestone_dust to make coated_<color>_ball_lid. The
            // coated blue and black lids feed the ancient great and ultra lid recipes below.
            AtomicForgeRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", color + "_ball_lid")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "tumblestone_dust")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_" + color + "_ball_lid")))
                    .export(recipeOutput, "coated_" + color + "_ball_lid", "allthemons");
        }

        // Special lids start here. Each takes a colored lid from the loop above plus either two
        // apricorn bits or a dye tag and one bit. The great lid is also the input of the soul lava
        // refinery recipe in buildRecipes.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "great_ball_lid")))
                .export(recipeOutput, "great_ball_lid", "allthemons");
        // Ancient variants take the coated lid of the same color, so the coated step in the loop
        // must exist for them to be craftable.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_blue_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_great_ball_lid")))
                .export(recipeOutput, "ancient_great_ball_lid", "allthemons");
        // The ultra lid follows the great lid pattern with a black lid and two yellow bits; the
        // next recipe is its coated, ancient form.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ultra_ball_lid")))
                .export(recipeOutput, "ultra_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_black_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_ultra_ball_lid")))
                .export(recipeOutput, "ancient_ultra_ball_lid", "allthemons");
        // From here most lids mix one c:dyes tag with one apricorn bits item. The lid color and
        // the dye color can differ, as with a green lid plus red dye for friend_ball_lid.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/green")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "safari_ball_lid")))
                .export(recipeOutput, "safari_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/red")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "fast_ball_lid")))
                .export(recipeOutput, "fast_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "level_ball_lid")))
                .export(recipeOutput, "level_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "lure_ball_lid")))
                .export(recipeOutput, "lure_ball_lid", "allthemons");
        // The heavy lid uses two bits and no dye, like the great and ultra lids; sport and nest
        // lids below do the same.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "heavy_ball_lid")))
                .export(recipeOutput, "heavy_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/pink")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "love_ball_lid")))
                .export(recipeOutput, "love_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/red")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "friend_ball_lid")))
                .export(recipeOutput, "friend_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "moon_ball_lid")))
                .export(recipeOutput, "moon_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sport_ball_lid")))
                .export(recipeOutput, "sport_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "park_ball_lid")))
                .export(recipeOutput, "park_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "net_ball_lid")))
                .export(recipeOutput, "net_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dive_ball_lid")))
                .export(recipeOutput, "dive_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "nest_ball_lid")))
                .export(recipeOutput, "nest_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "repeat_ball_lid")))
                .export(recipeOutput, "repeat_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "timer_ball_lid")))
                .export(recipeOutput, "timer_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "luxury_ball_lid")))
                .export(recipeOutput, "luxury_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dusk_ball_lid")))
                .export(recipeOutput, "dusk_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "heal_ball_lid")))
                .export(recipeOutput, "heal_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "quick_ball_lid")))
                .export(recipeOutput, "quick_ball_lid", "allthemons");
        // The dream lid uses two tags where other recipes use a dye and bits: c:gems/rose_quartz
        // and create:sandpaper, so any item in either tag fits.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "gems/rose_quartz")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("create", "sandpaper")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dream_ball_lid")))
                .export(recipeOutput, "dream_ball_lid", "allthemons");
        // The beast lid takes a gold nugget tag and echo_shard; withDefaultNamespace places that
        // path in the minecraft namespace.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/gold")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("echo_shard")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "beast_ball_lid")))
                .export(recipeOutput, "beast_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "cherish_ball_lid")))
                .export(recipeOutput, "cherish_ball_lid", "allthemons");
        // Two alternate coatings: sky_tumblestone_dust on a blue lid and black_tumblestone_dust on
        // a black lid. Their results are the bases of the five ancient lids that follow and of
        // ancient_gigaton_ball_lid.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sky_tumblestone_dust")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")))
                .export(recipeOutput, "light_coated_blue_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_tumblestone_dust")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")))
                .export(recipeOutput, "dense_coated_black_ball_lid", "allthemons");
        // The three light-coated blue recipes differ only in their last two inputs: a blue dye tag
        // with white bits, two blue bits, or white plus blue bits.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/blue")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_feather_ball_lid")))
                .export(recipeOutput, "ancient_feather_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_wing_ball_lid")))
                .export(recipeOutput, "ancient_wing_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_jet_ball_lid")))
                .export(recipeOutput, "ancient_jet_ball_lid", "allthemons");
        // Dense-coated black lid with a gray dye tag and black bits gives ancient_heavy_ball_lid.
        // This is separate from heavy_ball_lid above, which starts from black_ball_lid and two
        // blue bits.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/gray")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_heavy_ball_lid")))
                .export(recipeOutput, "ancient_heavy_ball_lid", "allthemons");
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_leaden_ball_lid")))
                .export(recipeOutput, "ancient_leaden_ball_lid", "allthemons");
        // The only lid recipe in this method that runs on the assembler, and the only one with
        // four inputs: the dense lid, a white dye tag, one white bits and one black bits.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_gigaton_ball_lid")))
                .export(recipeOutput, "ancient_gigaton_ball_lid", "allthemons");
        // Grinder makes a count of 4 of apricorn_ball_lid from one cobblemon
        // stripped_apricorn_log. These lids are the third input of the ancient metal balls and the
        // ancient soul lava ball in buildRecipes.
        GrinderRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "stripped_apricorn_log")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")), 4)
                .export(recipeOutput, "apricorn_ball_lid", "allthemons");
    }

    /**
     * Feeds each MonUtil map into baseBallRecipe together with that group's mechanism prefix. Each
     * entry pairs a ball name (the key) with a list of lid names and possibly an extra input. The
     * prefix becomes <prefix>_ball_mechanism, so copper_ancient reads
     * copper_ancient_ball_mechanism, the id baseMechanisms exports for the ancient copper
     * mechanism.
     */
    private static void baseBallRecipes(RecipeOutput recipeOutput) {
        // Copper, iron and brass - standard
        MonUtil.copperMechanismBalls().forEach((s, strings) -> baseBallRecipe("copper", s, strings, recipeOutput));
        // The iron and brass groups read iron_ball_mechanism and brass_ball_mechanism, both made
        // in baseMechanisms; the sturdy group reads sturdy_ball_mechanism.
        MonUtil.ironMechanismaBalls().forEach((s, strings) -> baseBallRecipe("iron", s, strings, recipeOutput));
        MonUtil.brassMechanismBalls().forEach((s, strings) -> baseBallRecipe("brass", s, strings, recipeOutput));
        // Sturdy
        MonUtil.sturdyMechanismBalls().forEach((s, strings) -> baseBallRecipe("sturdy", s, strings, recipeOutput));

        // Ancient versions
        MonUtil.ancientCopperMechanismBalls().forEach((s, strings) -> baseBallRecipe("copper_ancient", s, strings, recipeOutput));
        // Ancient groups pass iron_ancient and brass_ancient, matching the
        // <metal>_ancient_ball_mechanism ids from baseMechanisms.
        MonUtil.ancientIronMechanismBalls().forEach((s, strings) -> baseBallRecipe("iron_ancient", s, strings, recipeOutput));
        MonUtil.ancientBrassMechanismBalls().forEach((s, strings) -> baseBallRecipe("brass_ancient", s, strings, recipeOutput));
    }

    /**
     * Turns one map entry into one assembler recipe for cobblemon:<name>_ball. The first two list
     * entries are lid names in createmonballsoverhaul. A list longer than two supplies a custom
     * fourth input from its last entry, while shorter lists get the c:rods/iron tag. The list must
     * not be empty, since List.getFirst and getLast throw NoSuchElementException on an empty list.
     */
    private static void baseBallRecipe(String mechanism, String name, List<String> strings, RecipeOutput recipeOutput) {
        // With three or more entries, only index 0, index 1 and the last entry are read; for a
        // four-entry list, index 2 is skipped.
        if (strings.size() > 2) {
            // Kept in a variable because the fourth input depends on the branch below. The return
            // values of the later input calls are not kept, so the code relies on input adding to
            // this same builder.
            OritechRecipeBuilder assembler = AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", mechanism + "_ball_mechanism")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", strings.getFirst() + "_ball_lid")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", strings.get(1) + "_ball_lid")));

            // A leading '#' marks the last entry as an item tag rather than an item id
            if (strings.getLast().contains("#")) {
                // For example, a last entry of #c:rods/iron has every # stripped, and c:rods/iron
                // is parsed into a tag key. The test is contains, so a # anywhere in the string
                // selects this branch.
                assembler.input(ItemTags.create(ResourceLocation.parse(strings.getLast().replace("#", ""))));
            } else {
                // Without a #, the entry is parsed as a full item id. ResourceLocation.parse puts
                // a string with no namespace, such as echo_shard, in the minecraft namespace.
                assembler.input(BuiltInRegistries.ITEM.get(ResourceLocation.parse(strings.getLast())));
            }

            // The result is in the cobblemon namespace, unlike the metal balls in buildRecipes,
            // which are allthemons items.
            assembler.result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", name + "_ball")))
                    .export(recipeOutput, name + "_ball", "allthemons");
        } else {
            // Two-entry or one-entry path: getFirst and getLast give the two lid names, and for a
            // one-entry list they are the same lid, so it is listed twice. Example: mechanism
            // iron, name great and lids [blue, red] give inputs iron_ball_mechanism,
            // blue_ball_lid, red_ball_lid and the c:rods/iron tag, with result
            // cobblemon:great_ball.
            AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", mechanism + "_ball_mechanism")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", strings.getFirst() + "_ball_lid")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", strings.getLast() + "_ball_lid")))
                    .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", name + "_ball")))
                    .export(recipeOutput, name + "_ball", "allthemons");
        }
    }

    /**
     * Makes the ball bases and mechanisms that baseBallRecipe and the soul lava balls use: three
     * recipes for each of copper, iron and brass, plus three for sturdy.
     */
    private static void baseMechanisms(RecipeOutput recipeOutput) {
        // Each metal name is used both in createmonballsoverhaul ids and in c:nuggets/<metal>
        // tags, so a new metal needs both.
        for (String metal : new String[]{"copper", "iron", "brass"}) {
            // Atomic forge turns one item of the c:nuggets/<metal> tag into <metal>_ball_base; for
            // brass, c:nuggets/brass becomes brass_ball_base.
            AtomicForgeRecipeBuilder.build()
                    .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/" + metal)))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_base")))
                    .export(recipeOutput, metal + "_ball_base", "allthemons");
            // Normal mechanism: two bases around another nugget from the same tag and a create
            // shaft, giving the <metal>_ball_mechanism id that baseBallRecipe builds from the
            // plain copper, iron and brass prefixes.
            AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_base")))
                    .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/" + metal)))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_base")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_mechanism")))
                    .export(recipeOutput, metal + "_ball_mechanism", "allthemons");
            // Swaps the nugget for create andesite_alloy and is named
            // <metal>_ancient_ball_mechanism, the id that baseBallRecipe builds from prefixes such
            // as copper_ancient.
            AssemblerRecipeBuilder.build()
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_base")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "andesite_alloy")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ball_base")))
                    .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", metal + "_ancient_ball_mechanism")))
                    .export(recipeOutput, metal + "_ancient_ball_mechanism", "allthemons");
        }

        // The sturdy chain stands apart from the loop: its base comes from a create sturdy_sheet,
        // not a nugget tag.
        AtomicForgeRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "sturdy_sheet")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")))
                .export(recipeOutput, "sturdy_ball_base", "allthemons");
        // Uses andesite_alloy in the middle where the metal mechanisms use a nugget; the result
        // feeds the sturdy MonUtil group and the soul_lava_ball recipe.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "andesite_alloy")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_mechanism")))
                .export(recipeOutput, "sturdy_ball_mechanism", "allthemons");
        // Takes the c:gems/rose_quartz tag as its middle input. In this provider, the result is
        // used only by ancient_soul_lava_ball in buildRecipes, since baseBallRecipes passes no
        // sturdy_ancient prefix.
        AssemblerRecipeBuilder.build()
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")))
                .input(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "gems/rose_quartz")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                .input(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")))
                .result(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ancient_ball_mechanism")))
                .export(recipeOutput, "sturdy_ancient_ball_mechanism", "allthemons");
    }
}
