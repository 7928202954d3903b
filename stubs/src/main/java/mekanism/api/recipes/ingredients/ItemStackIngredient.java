// Stand-in for Mekanism's ItemStackIngredient (outside mod): only what this project calls.
package mekanism.api.recipes.ingredients;

public class ItemStackIngredient {
}
