// Stand-in for JEI's AbstractRecipeCategory (outside mod): only what this project calls.
package mezz.jei.api.recipe.category;

public class AbstractRecipeCategory<T> {
}
