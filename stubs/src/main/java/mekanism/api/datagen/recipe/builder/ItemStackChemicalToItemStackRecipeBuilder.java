// Stand-in for Mekanism's ItemStackChemicalToItemStackRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

public class ItemStackChemicalToItemStackRecipeBuilder {
}
