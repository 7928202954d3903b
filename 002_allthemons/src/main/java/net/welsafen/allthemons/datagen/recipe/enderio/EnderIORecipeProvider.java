/*
 * Generates EnderIO fluid tank recipes that fill each of seven coloured half apricorns with water
 * to make that colour's ball lid, using Create Mon Balls Overhaul items. buildRecipes calls one
 * helper per colour. The helper builds the recipe id from the colour and wraps the input, one
 * output lid and 100 units of water in a FILL tank recipe. It then hands that recipe to the recipe
 * output.
 */
package net.welsafen.allthemons.datagen.recipe.enderio;

import com.enderio.enderio.content.storage.fluid_tank.TankRecipe;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.xkcinnay.createmonballsoverhaul.item.ModItems;

public class EnderIORecipeProvider extends RecipeProvider implements IConditionBuilder {
    
    public EnderIORecipeProvider(PackOutput gen, CompletableFuture<HolderLookup.Provider> registries) {
        super(gen, registries);
    }

    @Override
    public String getName() {
        // The data generator keys providers by this name, so it must not clash with any other
        // provider's name.
        return "All The Mons EnderIO compat recipes";
    }

    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Each call writes one recipe. Example: "black" gives the id
        // allthemons:enderio/tank_fill/black_ball_lid, which turns HALF_BLACK_APRICORN into
        // BLACK_BALL_LID.
        tankFill(recipeOutput, "black",  ModItems.HALF_BLACK_APRICORN,  ModItems.BLACK_BALL_LID);
        tankFill(recipeOutput, "blue",   ModItems.HALF_BLUE_APRICORN,   ModItems.BLUE_BALL_LID);
        tankFill(recipeOutput, "green",  ModItems.HALF_GREEN_APRICORN,  ModItems.GREEN_BALL_LID);
        tankFill(recipeOutput, "pink",   ModItems.HALF_PINK_APRICORN,   ModItems.PINK_BALL_LID);
        tankFill(recipeOutput, "red",    ModItems.HALF_RED_APRICORN,    ModItems.RED_BALL_LID);
        tankFill(recipeOutput, "white",  ModItems.HALF_WHITE_APRICORN,  ModItems.WHITE_BALL_LID);
        tankFill(recipeOutput, "yellow", ModItems.HALF_YELLOW_APRICORN, ModItems.YELLOW_BALL_LID);
    }

    /**
     * colour is used only to build the id path, not to pick the items. The caller must keep it
     * matched with the input and output, or two calls with the same colour would produce the same
     * id.
     */
    private static void tankFill(RecipeOutput recipeOutput, String colour, ItemLike input, ItemLike output) {
        // The null third argument means no advancement is supplied. Each fill uses 100
        // millibuckets of water and yields a single output lid.
        recipeOutput.accept(
                ResourceLocation.fromNamespaceAndPath("allthemons", "enderio/tank_fill/" + colour + "_ball_lid"),
                new TankRecipe(
                        Ingredient.of(input),
                        new ItemStack(output),
                        SizedFluidIngredient.of(Fluids.WATER, 100),
                        TankRecipe.Mode.FILL
                ),
                null
        );
    }
}
