// Stand-in for Mekanism's MekanismRecipeBuilder (outside mod): only what this project calls.
package mekanism.api.datagen.recipe;

public class MekanismRecipeBuilder<T> {
}
