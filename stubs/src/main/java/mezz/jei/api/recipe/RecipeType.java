// Stand-in for JEI's RecipeType (outside mod): only what this project calls.
package mezz.jei.api.recipe;

public class RecipeType<T> {
}
