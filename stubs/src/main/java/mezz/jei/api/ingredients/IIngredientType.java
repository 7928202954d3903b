// Stand-in for JEI's IIngredientType (outside mod): only what this project calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
