// Stand-in for Mekanism's IngredientCreatorAccess (outside mod): only what this project calls.
package mekanism.api.recipes.ingredients.creator;

public class IngredientCreatorAccess {
}
