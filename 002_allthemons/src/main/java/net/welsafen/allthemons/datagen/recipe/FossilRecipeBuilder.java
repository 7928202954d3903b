/*
 * Builds a data-generation recipe that turns an ingredient into a result identified by a resource
 * location. Instances come only from the static factory, which stores the input and the output. On
 * save, the builder wraps them in a FossilRecipe and passes it to the recipe output under the
 * given id, together with the builder's conditions.
 */
package net.welsafen.allthemons.datagen.recipe;

import cy.jdkdigital.productivelib.datagen.recipe.builder.AbstractRecipeBuilder;

import java.util.ArrayList;
import java.util.List;

import net.welsafen.allthemons.common.recipe.FossilRecipe;
import net.minecraft.advancements.Criterion;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.conditions.ICondition;

import org.jetbrains.annotations.Nullable;

public class FossilRecipeBuilder extends AbstractRecipeBuilder {
    
    private final Ingredient input;
    private final ResourceLocation output;
    /**
     * Conditions written with the recipe. They are turned into an array only at save time, and an
     * empty list gives an empty array.
     */
    private final List<ICondition> conditions = new ArrayList<>();

    /**
     * The constructor is private, so callers must go through of.
     */
    private FossilRecipeBuilder(Ingredient input, ResourceLocation output) {
        this.input = input;
        this.output = output;
    }

    public static FossilRecipeBuilder of(Ingredient input, ResourceLocation output) {
        return new FossilRecipeBuilder(input, output);
    }

    @Override
    public RecipeBuilder unlockedBy(String pName, Criterion<?> pCriterion) {
        return null;
    }

    @Nullable
    @Override
    public RecipeBuilder group(@Nullable String pGroupName) {
        return null;
    }

    @Override
    public Item getResult() {
        return null;
    }

    @Override
    public void save(RecipeOutput recipeOutput, ResourceLocation id) {
        // The null third argument means no advancement is supplied with the recipe. The id comes
        // from the caller, not from the builder.
        recipeOutput.accept(
                id,
                new FossilRecipe(input, output),
                null,
                conditions.toArray(ICondition[]::new)
        );
    }
}
