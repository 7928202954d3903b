// Stand-in for Productive Lib's AbstractRecipeBuilder (outside mod): only what this project calls.
package cy.jdkdigital.productivelib.datagen.recipe.builder;

import net.minecraft.data.recipes.RecipeBuilder;

/** Base of recipe builders; subclasses say how they save. */
public abstract class AbstractRecipeBuilder implements RecipeBuilder {
}
