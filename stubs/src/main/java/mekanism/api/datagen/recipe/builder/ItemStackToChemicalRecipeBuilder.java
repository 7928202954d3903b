// Stand-in for Mekanism's ItemStackToChemicalRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

public class ItemStackToChemicalRecipeBuilder {
}
