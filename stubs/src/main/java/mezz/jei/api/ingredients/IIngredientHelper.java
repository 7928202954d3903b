// Stand-in for JEI's IIngredientHelper (outside mod): only what this project calls.
package mezz.jei.api.ingredients;

public interface IIngredientHelper<V> {
    boolean isValidIngredient(V ingredient);
}
