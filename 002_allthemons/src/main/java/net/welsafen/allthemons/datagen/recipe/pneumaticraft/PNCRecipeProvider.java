/*
 * Generates data-pack recipes for two pressurized machines, assembly (laser or drill programs) and
 * the pressure chamber, covering apricorn cutting, ball lids, ball mechanisms and finished balls.
 * buildRecipes is the single entry point: it calls four private static helpers, then writes
 * per-tier metal recipes in a loop and a fixed set of soul lava and unobtainium recipes. Each
 * recipe resolves item ids through the item registry or builds tag keys, wraps them in
 * SizedIngredient with a count, and saves under an allthemons id whose path starts with
 * pnc/assembly or pnc/chamber. No state is shared between methods; everything goes straight into
 * the RecipeOutput passed in, and the shared ball types take their lid colours and optional extra
 * ingredient from tables supplied by MonUtil.
 */
package net.welsafen.allthemons.datagen.recipe.pneumaticraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import me.desht.pneumaticcraft.api.crafting.recipe.AssemblyRecipe;
import me.desht.pneumaticcraft.datagen.recipe.AssemblyRecipeBuilder;
import me.desht.pneumaticcraft.datagen.recipe.PressureChamberRecipeBuilder;

import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

/**
 * Has no fields, so every recipe comes from string literals in the methods below and the MonUtil
 * tables. Items are looked up by id when buildRecipes runs, so each item named here has to be
 * registered in the data-generation run, while tag ingredients are only keys and need no
 * registration at that point.
 */
public class PNCRecipeProvider extends RecipeProvider implements IConditionBuilder {
    /**
     * Hands the output and the pending registry lookup to the vanilla provider, whose run waits
     * for that lookup and then calls buildRecipes.
     */
    public PNCRecipeProvider(PackOutput gen, CompletableFuture<HolderLookup.Provider> registries) {
        super(gen, registries);
    }
    /**
     * Label the data generator uses for this provider; the generator rejects two providers with
     * the same name, so it must stay distinct from other recipe providers added alongside it.
     */
    public String getName() {
        return "All The Mons PNC compat recipes";
    }

    /**
     * Runs once per generation pass; each save call below adds one recipe, and the vanilla
     * provider throws if two saves use the same recipe id, so every id built in this file must be
     * unique across all helpers.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Cobblemon-colour apricorns to halves and bits, which the lid recipes consume.
        baseApricornRecipes(recipeOutput);
        // Coloured, coated and special lids built from the bits and dye tags.
        baseLidRecipes(recipeOutput);
        // Finished shared ball types, driven by the MonUtil tables; they need the mechanisms from
        // baseMechanisms and the lids from baseLidRecipes.
        baseBallRecipes(recipeOutput);
        // Ball bases and mechanisms; the call order here does not matter because each save only
        // records a recipe and none reads another.
        baseMechanisms(recipeOutput);
        // Each tier string is glued onto ids in two namespaces, so "vibranium" gives
        // allthemons:vibranium_apricorn and allthemodium:vibranium_plate; a new tier needs
        // matching items in both.
        for(String tier : new String[] {"allthemodium","vibranium","unobtainium"}){
            // Laser program cuts one tier apricorn into two halves, the first step of the chain
            // that ends in tier bits.
            new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", tier+"_apricorn")),1),new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","half_"+tier+"_apricorn")),2), AssemblyRecipe.AssemblyProgramType.LASER).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/"+tier+"_apricorn"));
            // Drill program turns one half into two bits, so one whole apricorn gives 2 halves
            // times 2 bits = 4 bits through this line and the one above.
            new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","half_"+tier+"_apricorn")),1),new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons",tier+"_apricorn_bits")),2), AssemblyRecipe.AssemblyProgramType.DRILL).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/"+tier+"_apricorn_bits"));
            // getDefaultInstance yields a stack of one, so one plate drills into exactly one ball
            // base; unlike the two cutting recipes there is no count multiplier.
            new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium",tier+"_plate")),1),BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons",tier+"_ball_base")).getDefaultInstance(),AssemblyRecipe.AssemblyProgramType.DRILL).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/"+tier+"_ball_base"));

            // Pressure value 4 bar: two tier ball bases plus one tier nugget plus one shaft from
            // the create namespace make one tier mechanism. The empty-string concatenation adds
            // nothing, so the id is just tier + suffix.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","" + tier + "_ball_base")),2),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","" + tier + "_nugget")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","" + tier + "_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + tier + "_ball_mechanism"));
            // Same pressure and bases as the plain mechanism, but an ingot replaces the nugget and
            // the output and id gain the ancient_ prefix, so the two recipes never share an id or
            // an input set.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","" + tier + "_ball_base")),2),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","" + tier + "_ingot")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_" + tier + "_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_" + tier + "_ball_mechanism"));

            // unobtainium lids and balls use separate recipes below
            if(!tier.equals("unobtainium")) {
                // Runs for allthemodium and vibranium only: blank lid plus one tier bits plus one
                // tier block at 3.5 bar gives the tier lid.
                new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_apricorn_bits")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "" + tier + "_block")), 1)), 3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + tier + "_ball_lid"));
                // Upgrades the tier lid just made with two tumblestone dust into the ancient tier
                // lid, so this recipe depends on the one above for its input.
                new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_ball_lid")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "tumblestone_dust")), 2)), 3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + tier + "_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_" + tier + "_ball_lid"));
                // Four ingredients at 4.8 bar, the pressure all ball recipes in this file use:
                // tier mechanism, tier lid, blank lid and one item from the c:rods/iron tag give
                // the finished tier ball.
                new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_ball_mechanism")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_ball_lid")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")), 1), SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)), 4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "" + tier + "_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + tier + "_ball"));
                // Ancient counterpart of the ball above; besides the ancient mechanism and ancient
                // lid it swaps the blank lid for apricorn_ball_lid, which the stripped log
                // assembly recipe in baseLidRecipes produces.
                new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + tier + "_ball_mechanism")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + tier + "_ball_lid")), 1), SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")), 1), SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)), 4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + tier + "_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_" + tier + "_ball"));
            }
        }

        // Soul lava lid: a great_ball_lid (made in baseLidRecipes from a blue lid and red bits)
        // plus one soul lava bucket from the allthemodium namespace at 3.5 bar.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","great_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","soul_lava_bucket")),1)),3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","soul_lava_ball_lid")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/soul_lava_ball_lid"));
        // Ancient soul lava lid follows the same pattern but starts from ancient_great_ball_lid,
        // the coated-lid variant from baseLidRecipes.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_great_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","soul_lava_bucket")),1)),3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_soul_lava_ball_lid")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_soul_lava_ball_lid"));
        // The unobtainium lid is an upgrade of the vibranium lid rather than of a blank lid, which
        // is why the loop skipped unobtainium: it needs the vibranium lid from that pass plus
        // unobtainium bits from the unobtainium pass and one unobtainium block.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","vibranium_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_apricorn_bits")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","unobtainium_block")),1)),3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_ball_lid")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/unobtainium_ball_lid"));
        // Ancient unobtainium lid upgrades the ancient vibranium lid made in the loop, with the
        // same bits and block as the plain version.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_vibranium_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_apricorn_bits")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium","unobtainium_block")),1)),3.5f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_unobtainium_ball_lid")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_unobtainium_ball_lid"));

        // Soul lava ball uses the sturdy mechanism from baseMechanisms, the soul lava lid, a blank
        // lid and an iron rod tag item, the same four-slot shape as the tier balls.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","sturdy_ball_mechanism")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","soul_lava_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","blank_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)),4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","soul_lava_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/soul_lava_ball"));
        // Ancient soul lava ball pairs the sturdy ancient mechanism with apricorn_ball_lid instead
        // of a blank lid; this is the only recipe in the file that consumes
        // sturdy_ancient_ball_mechanism.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","sturdy_ancient_ball_mechanism")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_soul_lava_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","apricorn_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)),4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_soul_lava_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_soul_lava_ball"));
        // Only three ingredients: the unobtainium mechanism from the loop, two unobtainium lids in
        // one sized ingredient, and an iron rod, so no blank lid is needed for this tier.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_ball_mechanism")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_ball_lid")),2),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)),4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","unobtainium_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/unobtainium_ball"));
        // Ancient unobtainium ball mirrors the one above with the ancient mechanism and two
        // ancient unobtainium lids.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_unobtainium_ball_mechanism")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_unobtainium_ball_lid")),2),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")), 1)),4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons","ancient_unobtainium_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_unobtainium_ball"));

    }


    /**
     * Emits 7 colours times 2 recipes = 14 assembly recipes that turn cobblemon apricorns into the
     * halves and bits that baseLidRecipes consumes.
     */
    private static void baseApricornRecipes(RecipeOutput recipeOutput){
        // Same seven colours as baseLidRecipes; a colour added here also needs matching half, bits
        // and lid items under the createmonballsoverhaul namespace.
        for(String colour: new String[]{"red","yellow","green","blue","pink","black","white"}){
            // Input comes from the cobblemon namespace but the output and recipe id use other
            // namespaces, so one apricorn gives two halves under
            // allthemons:pnc/assembly/<colour>_apricorn.
            new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", colour + "_apricorn")),1),new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","half_" + colour + "_apricorn")),2), AssemblyRecipe.AssemblyProgramType.LASER).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/" + colour + "_apricorn"));
            // Drill turns one half into two <colour>_apricorn_bits; those bits ids are what the
            // special lid recipes below reference by name.
            new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","half_" + colour + "_apricorn")),1),new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",colour + "_apricorn_bits")),2), AssemblyRecipe.AssemblyProgramType.DRILL).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/" + colour + "_apricorn_bits"));
        }
    }

    /**
     * Builds 14 looped lid recipes, 34 fixed special-lid chamber recipes and one assembly recipe,
     * all at 3.5 bar except the assembly.
     */
    private static void baseLidRecipes(RecipeOutput recipeOutput){
        // Each colour yields a plain lid and a coated lid; the plain lids feed the special lids
        // below and the coated ones feed the ancient great and ultra lids.
        for(String colour: new String[]{"red","yellow","green","blue","pink","black","white"}){
            // Blank lid plus one item from the dye tag for that colour, so "pink" reads tag
            // c:dyes/pink and produces pink_ball_lid.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","blank_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/" + colour)),1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", colour + "_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + colour + "_ball_lid"));
            // Coats the coloured lid with one tumblestone dust; the metal-tier ancient lid recipe
            // uses two dust, while this one uses a single dust.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", colour + "_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "tumblestone_dust")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_" + colour + "_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/coated_" + colour + "_ball_lid"));
        }
        // Two-ingredient shape used by several lids here: a coloured base lid plus two bits of
        // another colour, so a blue lid plus 2 red bits gives great_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","great_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/great_ball_lid"));
        // Same extra ingredients as the great lid above, but starting from the coated blue lid
        // produces the ancient variant, the pattern every ancient_ special lid in this method
        // follows.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_blue_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_great_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_great_ball_lid"));
        // Black lid plus two yellow bits gives ultra_ball_lid; the coated black lid version
        // follows.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ultra_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ultra_ball_lid"));
        // Needs coated_black_ball_lid from the colour loop, so it only works once that coated lid
        // exists.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_black_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_ultra_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_ultra_ball_lid"));
        // Three-ingredient shape: base lid, one item from a dye tag, and one bits item; green lid,
        // green dye and yellow bits give safari_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/green")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","safari_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/safari_ball_lid"));
        // Fast and friend lids share red dye and yellow bits and differ only by base lid (yellow
        // here, green for friend), so the base lid alone separates those two recipes.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/red")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","fast_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/fast_ball_lid"));
        // Yellow lid, black dye and red bits give level_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","level_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/level_ball_lid"));
        // Red lid, cyan dye and yellow bits give lure_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","lure_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/lure_ball_lid"));
        // Black lid plus two blue bits gives heavy_ball_lid; compare the ultra lid, which is also
        // a black lid but with yellow bits.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","heavy_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/heavy_ball_lid"));
        // Pink lid, pink dye and white bits give love_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/pink")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","love_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/love_ball_lid"));
        // Green lid, red dye and yellow bits give friend_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/red")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","friend_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/friend_ball_lid"));
        // Blue lid, black dye and yellow bits give moon_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","moon_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/moon_ball_lid"));
        // Red lid plus two white bits gives sport_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","sport_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/sport_ball_lid"));
        // Green lid, cyan dye and red bits give park_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","park_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/park_ball_lid"));
        // Blue lid, cyan dye and black bits give net_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/cyan")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","net_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/net_ball_lid"));
        // Blue lid, white dye and white bits give dive_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","dive_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/dive_ball_lid"));
        // Green lid plus two yellow bits gives nest_ball_lid; the safari lid uses the same lid and
        // bits colour but one bits plus a dye, so the counts and dye keep them apart.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","nest_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/nest_ball_lid"));
        // Red lid, yellow dye and black bits give repeat_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","repeat_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/repeat_ball_lid"));
        // Black lid, white dye and red bits give timer_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","timer_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/timer_ball_lid"));
        // Black lid, yellow dye and red bits give luxury_ball_lid; it differs from the timer lid
        // only by dye colour.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","luxury_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/luxury_ball_lid"));
        // Green lid, black dye and red bits give dusk_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "green_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","dusk_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/dusk_ball_lid"));
        // Pink lid, white dye and blue bits give heal_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","heal_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/heal_ball_lid"));
        // Blue lid, yellow dye and yellow bits give quick_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/yellow")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "yellow_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","quick_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/quick_ball_lid"));
        // Uses two tag ingredients and no bits: one item from c:gems/rose_quartz and one from the
        // create:sandpaper tag are matched by tag membership, not by a single item id.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "pink_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "gems/rose_quartz")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("create", "sandpaper")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","dream_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/dream_ball_lid"));
        // withDefaultNamespace puts echo_shard in the minecraft namespace; the two gold nuggets
        // come from the c:nuggets/gold tag as one sized ingredient of count 2.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/gold")),2),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("echo_shard")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","beast_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/beast_ball_lid"));
        // Red lid, black dye and red bits give cherish_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/black")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "red_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","cherish_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/cherish_ball_lid"));
        // Intermediate lid: sky tumblestone dust on a blue lid makes light_coated_blue_ball_lid,
        // the base of the feather, wing and jet lids below.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sky_tumblestone_dust")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","light_coated_blue_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/light_coated_blue_ball_lid"));
        // Intermediate lid: black tumblestone dust on a black lid makes
        // dense_coated_black_ball_lid, the base of the heavy, leaden and gigaton lids below.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_tumblestone_dust")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","dense_coated_black_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/dense_coated_black_ball_lid"));


        // Light coated blue lid, blue dye and one white bits give ancient_feather_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/blue")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_feather_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_feather_ball_lid"));
        // Same base lid with two blue bits and no dye gives ancient_wing_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")), 2)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_wing_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_wing_ball_lid"));
        // Four ingredients: light coated blue lid, one white bits, one blue bits and blue dye give
        // ancient_jet_ball_lid; its input set contains the feather lid's set plus blue bits.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "light_coated_blue_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blue_apricorn_bits")), 1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/blue")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_jet_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_jet_ball_lid"));
        // Dense coated black lid, gray dye and black bits give ancient_heavy_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/gray")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_heavy_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_heavy_ball_lid"));
        // Dense coated black lid with one white and one black bits, no dye, gives
        // ancient_leaden_ball_lid.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_leaden_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_leaden_ball_lid"));
        // Same as the leaden lid inputs plus white dye, giving ancient_gigaton_ball_lid; the extra
        // dye is the only difference between the two input sets.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "dense_coated_black_ball_lid")),1),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "dyes/white")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "black_apricorn_bits")), 1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "white_apricorn_bits")), 1)),3.5f,new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","ancient_gigaton_ball_lid")).getDefaultInstance()}).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/ancient_gigaton_ball_lid"));


        // Laser assembly turns one stripped apricorn log from the cobblemon namespace into four
        // apricorn_ball_lid, which the ancient tier and ancient soul lava ball recipes take in
        // place of a blank lid.
        new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "stripped_apricorn_log")),1),new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","apricorn_ball_lid")),4), AssemblyRecipe.AssemblyProgramType.LASER).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons", "pnc/assembly/apricorn_ball_lid"));

    }
    /**
     * Each MonUtil table is paired with a mechanism prefix that baseBallRecipe turns into
     * createmonballsoverhaul:<prefix>_ball_mechanism, matching the mechanism ids made in
     * baseMechanisms.
     */
    private static void baseBallRecipes(RecipeOutput recipeOutput){
        // Each entry's key is the ball name and its list holds the lid colours and optionally an
        // extra ingredient; key "x" produces cobblemon:x_ball under recipe id pnc/chamber/x_ball.
        MonUtil.copperMechanismBalls().forEach((string, strings) -> baseBallRecipe("copper",string,strings,recipeOutput));
        // Iron mechanism balls; the table method is named as it stands in MonUtil.
        MonUtil.ironMechanismaBalls().forEach((string, strings) -> baseBallRecipe("iron",string,strings,recipeOutput));
        // Brass mechanism balls use createmonballsoverhaul:brass_ball_mechanism.
        MonUtil.brassMechanismBalls().forEach((string, strings) -> baseBallRecipe("brass",string,strings,recipeOutput));
        // Sturdy balls use sturdy_ball_mechanism, the mechanism built from a sturdy sheet base and
        // andesite alloy.
        MonUtil.sturdyMechanismBalls().forEach((string, strings) -> baseBallRecipe("sturdy",string,strings,recipeOutput));

        // Ancient prefixes put "ancient" after the material, so "copper_ancient" resolves to
        // copper_ancient_ball_mechanism, the output name of the andesite-alloy recipes in
        // baseMechanisms.
        MonUtil.ancientCopperMechanismBalls().forEach((string, strings) -> baseBallRecipe("copper_ancient",string,strings,recipeOutput));
        // Same prefix rule for iron ancient mechanisms.
        MonUtil.ancientIronMechanismBalls().forEach((string, strings) -> baseBallRecipe("iron_ancient",string,strings,recipeOutput));
        // Same prefix rule for brass ancient mechanisms.
        MonUtil.ancientBrassMechanismBalls().forEach((string, strings) -> baseBallRecipe("brass_ancient",string,strings,recipeOutput));
    }
    /**
     * Builds one 4.8 bar chamber recipe from a mechanism prefix, a ball name and a list whose
     * first two entries are lid colours and whose optional further entries end with an extra
     * ingredient id. The list needs at least two entries, since get(1) is read in every case.
     */
    private static void baseBallRecipe(String mechanism, String string, List<String> strings, RecipeOutput recipeOutput){
        // Equal colours merge into one ingredient of two lids, different colours become two single
        // lids; ["red","red"] gives mechanism plus 2 red lids, ["blue","red"] gives mechanism plus
        // 1 blue plus 1 red lid. The ArrayList copy is needed because List.of is immutable and an
        // ingredient is appended below.
        List<SizedIngredient> ingredients = strings.getFirst().equals(strings.get(1))? new ArrayList<>(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",mechanism + "_ball_mechanism")),1),
                SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",strings.getFirst() + "_ball_lid")),2)
                )):new ArrayList<>(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",mechanism + "_ball_mechanism")),1),
                SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",strings.getFirst() + "_ball_lid")),1),
                SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",strings.get(1)+ "_ball_lid")),1)
                ));
        // With more than two entries only the last entry is used as the extra ingredient; a
        // two-entry list gets the iron rod default instead.
        if(strings.size()>2) {
            // a leading '#' marks an item tag instead of a single item
            if(strings.getLast().contains("#")){
                // The check is contains, not startsWith, and replace strips every '#', so
                // "#ns:path" becomes tag ns:path. Without '#', the entry is looked up as a single
                // item, and ResourceLocation.parse reads a string without a colon in the minecraft
                // namespace.
                ingredients.add(SizedIngredient.of(ItemTags.create(ResourceLocation.parse(strings.getLast().replace("#",""))),1));
            } else ingredients.add(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(strings.getLast())),1));
            // Output is always the cobblemon ball named by the key, so the key alone fixes the
            // recipe id; the same key in two tables would save two recipes under one id.
            new PressureChamberRecipeBuilder(ingredients,4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", string + "_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + string + "_ball"));
        }else{
            // Default fourth or third slot: one item from the c:rods/iron tag, the same finishing
            // ingredient the tier balls use.
            ingredients.add(SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c","rods/iron")),1));
            // Same output and id scheme as the branch above, so switching a list between two and
            // three entries changes only the extra ingredient, never the recipe id.
            new PressureChamberRecipeBuilder(ingredients,4.8f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", string + "_ball")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + string + "_ball"));
        }
    }

    /**
     * Produces bases and mechanisms for copper, iron and brass plus the sturdy set; 3 materials
     * times 3 recipes plus 3 sturdy recipes = 12 recipes.
     */
    private static void baseMechanisms(RecipeOutput recipeOutput){
        // Material names feed both c:nuggets/<material> tags and createmonballsoverhaul ids, so a
        // new material needs a nugget tag and matching base and mechanism items.
        for(String material: new String[]{"copper","iron","brass"}){
            // Drill turns one nugget from the material's tag into one ball base; being a tag, any
            // item in c:nuggets/<material> is accepted.
            new AssemblyRecipeBuilder(SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/"+material)),1),BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_ball_base")).getDefaultInstance(),AssemblyRecipe.AssemblyProgramType.DRILL).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/" + material + "_ball_base"));

            // Two bases plus one nugget plus a shaft at 4 bar make one mechanism, so a mechanism
            // costs 3 nuggets in total: 2 drilled into bases and 1 added here.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_ball_base")),2),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/"+material)),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",material+ "_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + material + "_ball_mechanism"));
            // Same bases and shaft, but andesite alloy replaces the nugget and yields
            // <material>_ancient_ball_mechanism, the item baseBallRecipes asks for with the
            // "<material>_ancient" prefix.
            new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_ball_base")),2),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","andesite_alloy")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",material+"_ancient_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/chamber/" + material + "_ancient__ball_mechanism"));
        }

        // Sturdy base comes from one create sturdy sheet item rather than a nugget tag, still with
        // the drill program and a single output.
        new AssemblyRecipeBuilder(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "sturdy_sheet")),1),BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")).getDefaultInstance(), AssemblyRecipe.AssemblyProgramType.DRILL).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","pnc/assembly/sturdy_ball_base"));

        // Here andesite alloy makes the plain sturdy mechanism, unlike the metal materials where
        // it makes the ancient one; the output feeds sturdy table balls and the soul lava ball.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")),2),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","andesite_alloy")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","sturdy_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons", "pnc/chamber/sturdy_ball_mechanism"));
        // Rose quartz from the c:gems/rose_quartz tag makes the sturdy ancient mechanism, used
        // only by the ancient soul lava ball in buildRecipes.
        new PressureChamberRecipeBuilder(List.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")),2),SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "gems/rose_quartz")),1),SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create","shaft")),1)),4f, new ItemStack[]{BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul","sturdy_ancient_ball_mechanism")).getDefaultInstance()}).save(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons", "pnc/chamber/sturdy_ancient_ball_mechanism"));
    }
}
