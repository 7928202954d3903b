/*
 * Generates the JSON recipes for Mekanism machines and the stamper and lathe machines that the
 * data pack ships. `buildRecipes` writes a few single recipes itself and calls two static helpers
 * for the base apricorn and mechanism parts. It then loops over name tables, building each item id
 * from string pieces and resolving it through `BuiltInRegistries` at generation time. Each recipe
 * id sits in the `allthemons` namespace under `mekanism/<machine>/<name>`, so any two calls that
 * build the same path would clash. Several chains feed one another: a stamped lid made by one
 * recipe is the input of a lathe recipe.
 */
package net.welsafen.allthemons.datagen.recipe.mekanism;

import com.cobblemon.mod.common.CobblemonItems;
import com.jerry.mekmm.api.datagen.recipe.builder.StamperRecipeBuilder;
import com.mojang.datafixers.util.Pair;

import java.util.concurrent.CompletableFuture;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.datagen.recipe.builder.ItemStackChemicalToItemStackRecipeBuilder;
import mekanism.api.datagen.recipe.builder.ItemStackToChemicalRecipeBuilder;
import mekanism.api.datagen.recipe.builder.SawmillRecipeBuilder;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import mekanism.api.recipes.ingredients.creator.IngredientCreatorAccess;
import mekanism.common.registries.MekanismChemicals;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.MekanismCompatRegistrator;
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
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Implements `IConditionBuilder`, although none of the shown recipes attaches a load condition.
 */
public class MekanismRecipeProvider extends RecipeProvider implements IConditionBuilder {
	public MekanismRecipeProvider(PackOutput gen, CompletableFuture<HolderLookup.Provider> registries) {
		super(gen, registries);
	}

	@Override
	public String getName() {
		// Label that the data generator uses for this provider in its output.
		return "All The Mons Mekanism compat recipes";
	}

	@Override
	protected void buildRecipes(RecipeOutput recipeOutput) {
		// One pikastar saws into five chunks.
		SawmillRecipeBuilder.sawing(ItemStackIngredient.of(SizedIngredient.of(AllTheMonsRegistrator.PIKASTAR.get(), 1)),
				new ItemStack(AllTheMonsRegistrator.PIKASTAR_CHUNK.get(), 5)).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons", "mekanism/sawing/pika_star_shard"));
		// Injects a sweet apple with 1000 units of sulfuric acid to make a tart apple.
		ItemStackChemicalToItemStackRecipeBuilder.injecting(IngredientCreatorAccess.item().from(CobblemonItems.SWEET_APPLE),
				IngredientCreatorAccess.chemicalStack().from(new ChemicalStack(MekanismChemicals.SULFURIC_ACID, 1000)),
				new ItemStack(CobblemonItems.TART_APPLE), false).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/injecting/tart_apple"));


		// Base apricorn and mechanism recipes come first; their ids use other names, so their
		// order against the rest has no effect on the output.
		baseApricornRecipes(recipeOutput);
		baseMechanisms(recipeOutput);

		// Each pair holds an item prefix and a chemical name. For example, ("sky_", "light")
		// resolves the chemical `light_tumblestone` and the items `cobblemon:sky_tumblestone` and
		// `createmonballsoverhaul:sky_tumblestone_dust`, and the recipe ids use "light". The raw
		// `Pair` array means `getFirst` and `getSecond` return `Object`, which string
		// concatenation turns into text. `findFirst().get()` throws `NoSuchElementException` and
		// stops generation if no registered chemical has that path.
		for (var chem : new Pair[]{Pair.of("", "standard"), Pair.of("sky_", "light"), Pair.of("black_", "dense"),}) {
			//Chemical Styles
			DeferredHolder<Chemical, ? extends Chemical> chemical = MekanismCompatRegistrator.CHEMICALS.getEntries().stream().filter(c -> c.getId().getPath().equals(chem.getSecond() + "_tumblestone")).findFirst().get();
			//Chemical Conversion
			ItemStackToChemicalRecipeBuilder.chemicalConversion(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon",chem.getFirst()+ "tumblestone")), 1)),
					new ChemicalStack(chemical, 800)).build(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/chemical_conversion/" + chem.getSecond() + "_tumblestone"));

			// Dust yields 200 against 800 for a whole tumblestone, so four dust give the same
			// chemical amount as one stone.
			ItemStackToChemicalRecipeBuilder.chemicalConversion(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",chem.getFirst()+ "tumblestone_dust")), 1)),
					new ChemicalStack(chemical, 200)).build(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/chemical_conversion/" + chem.getSecond() + "_tumblestone_from_dust"));
			//Oxidizing
			ItemStackToChemicalRecipeBuilder.oxidizing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon",chem.getFirst()+ "tumblestone")), 1)),
					new ChemicalStack(chemical, 800)).build(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/oxidizing/" + chem.getSecond() + "_tumblestone"));

			// The oxidizing recipes reuse the conversion amounts (800 per stone, 200 per dust), so
			// either machine gives the same yield from the same input.
			ItemStackToChemicalRecipeBuilder.oxidizing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul",chem.getFirst()+ "tumblestone_dust")), 1)),
					new ChemicalStack(chemical, 200)).build(recipeOutput,ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/oxidizing/" + chem.getSecond() + "_tumblestone_from_dust"));

		}

		//Ancient version
		ItemStackChemicalToItemStackRecipeBuilder.metallurgicInfusing(IngredientCreatorAccess.item().from(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get()),
				IngredientCreatorAccess.chemicalStack().from(MekanismCompatRegistrator.STANDARD_TUMBLESTONE.get(), 400),
				new ItemStack(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get()), false).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/infusing/ancient_allthemodium_ball_lid"));
		// Both ancient lids cost 400 of standard tumblestone chemical each, twice the 200 that a
		// coated apricorn lid costs in `baseMechanisms`.
		ItemStackChemicalToItemStackRecipeBuilder.metallurgicInfusing(IngredientCreatorAccess.item().from(AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get()),
				IngredientCreatorAccess.chemicalStack().from(MekanismCompatRegistrator.STANDARD_TUMBLESTONE.get(), 400),
				new ItemStack(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get()), false).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/infusing/ancient_vibranium_ball_lid"));

		// Builds one parts chain for each modded material, all in the `allthemons` namespace
		// except the plate. For "vibranium", `vibranium_apricorn` saws into two halves and each
		// half into one lot of bits. A `vibranium_plate` stamped with the rubber stamp lid becomes
		// `vibranium_stamped_plate_lid`, and a lathe turns that into `vibranium_ball_base`.
		for (var material : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
			// The `half_` prefix in these recipe ids matches the one in `baseApricornRecipes`, and
			// the ids stay unique only because none of these material names is one of its colour
			// names.
			SawmillRecipeBuilder.sawing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_apricorn")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + material + "_apricorn")), 2)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/sawing/half_" + material + "_apricorn"));
			SawmillRecipeBuilder.sawing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + material + "_apricorn")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_apricorn_bits")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/sawing/half_" + material + "_apricorn_bits"));

			// The plate comes from the `allthemodium` namespace, and the second ingredient is the
			// shared `rubber_stamp_lid` that every stamping recipe here uses.
			StamperRecipeBuilder.stamping(ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", material + "_plate")), 1)),
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "rubber_stamp_lid")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_stamped_plate_lid")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/stamping/" + material + "_stamped_plate_lid"));

			// Consumes the stamped lid made by the stamping recipe above, one to one.
			LatheRecipeBuilder.lathe(ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_stamped_plate_lid")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_base")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/lathe/" + material + "_ball_base"));
		}
	}

	/**
	 * Writes the sawing recipes for the seven base apricorn colours. For each colour, the
	 * Cobblemon apricorn saws into two `createmonballsoverhaul` halves, and each half saws into
	 * one lot of bits. The recipe ids share the `mekanism/sawing/half_<colour>_apricorn` pattern
	 * with the modded materials in `buildRecipes`.
	 */
	private static void baseApricornRecipes(RecipeOutput recipeOutput) {

		for (var material : new String[]{"red", "yellow", "green", "blue", "pink", "black", "white"}) {
			SawmillRecipeBuilder.sawing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", material + "_apricorn")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "half_" + material + "_apricorn")), 2)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/sawing/half_" + material + "_apricorn"));
			SawmillRecipeBuilder.sawing(
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "half_" + material + "_apricorn")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_apricorn_bits")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/sawing/half_" + material + "_apricorn_bits"));
		}

		// One stripped apricorn log saws into four plain apricorn ball lids.
		SawmillRecipeBuilder.sawing(
				ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "stripped_apricorn_log")), 1)),
				new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")), 4)
		).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/sawing/apricorn_ball_lid"));

	}

	/**
	 * Writes the stamping and lathe recipes for the base ball parts, then the tumblestone coating
	 * of the seven coloured lids.
	 */
	private static void baseMechanisms(RecipeOutput recipeOutput) {
		for (var material : new String[]{"copper", "iron", "brass"}) {
			// Matches by the `c:nuggets/<material>` item tag, so any nugget in that tag is
			// accepted and no single item id has to resolve. `ItemTags.create` only builds the tag
			// key.
			StamperRecipeBuilder.stamping(ItemStackIngredient.of(SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/" + material)), 1)),
					ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "rubber_stamp_lid")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "stamped_" + material + "_nugget_lid")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/stamping/stamped_" + material + "_nugget_lid"));

			// Each nugget lid from the stamping step feeds a lathe recipe that makes that
			// material's ball base.
			LatheRecipeBuilder.lathe(ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "stamped_" + material + "_nugget_lid")), 1)),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_ball_base")), 1)
			).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/lathe/" + material + "_ball_base"));
		}

		// Zinc gets only the stamping recipe here; this code writes no lathe recipe for the zinc
		// lid.
		StamperRecipeBuilder.stamping(ItemStackIngredient.of(SizedIngredient.of(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/zinc")), 1)),
				ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "rubber_stamp_lid")), 1)),
				new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "stamped_zinc_nugget_lid")), 1)
		).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/stamping/stamped_zinc_nugget_lid"));

		// Create's sturdy sheet is matched by item id, not by a tag like the nuggets.
		StamperRecipeBuilder.stamping(ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "sturdy_sheet")), 1)),
				ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "rubber_stamp_lid")), 1)),
				new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "stamped_sturdy_sheet_lid")), 1)
		).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/stamping/stamped_sturdy_sheet_lid"));

		// Completes the sturdy chain: the stamped sturdy sheet lid turns on the lathe into the
		// sturdy ball base.
		LatheRecipeBuilder.lathe(ItemStackIngredient.of(SizedIngredient.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "stamped_sturdy_sheet_lid")), 1)),
				new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_base")), 1)
		).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/lathe/sturdy_ball_base"));

		// Each colour's ball lid takes 200 of standard tumblestone chemical in the metallurgic
		// infuser to become its coated form, so "red" gives `coated_red_ball_lid`.
		for (var material : new String[]{"red", "yellow", "green", "blue", "pink", "black", "white"}) {
			ItemStackChemicalToItemStackRecipeBuilder.metallurgicInfusing(IngredientCreatorAccess.item().from(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", material + "_ball_lid"))),
					IngredientCreatorAccess.chemicalStack().from(MekanismCompatRegistrator.STANDARD_TUMBLESTONE.get(), 200),
					new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "coated_" + material + "_ball_lid"))), false).build(recipeOutput, ResourceLocation.fromNamespaceAndPath("allthemons","mekanism/infusing/coated_" + material + "_ball_lid"));
		}
	}

}
