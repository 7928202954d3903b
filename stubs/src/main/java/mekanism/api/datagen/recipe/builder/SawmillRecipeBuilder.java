// Stand-in for Mekanism's SawmillRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe.builder;

public class SawmillRecipeBuilder {
}
