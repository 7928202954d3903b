// Stand-in for Productive Lib's AbstractRecipeBuilder (outside mod): only what this project calls.
package cy.jdkdigital.productivelib.datagen.recipe.builder;

public class AbstractRecipeBuilder {
}
