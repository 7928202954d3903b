// Stand-in for Mekanism's BasicItemStackToItemStackRecipe (outside mod): only what this project calls.
package mekanism.api.recipes.basic;

public class BasicItemStackToItemStackRecipe {
}
