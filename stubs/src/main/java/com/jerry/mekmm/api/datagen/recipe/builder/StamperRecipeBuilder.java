// Stand-in for Mekanism More Machine's StamperRecipeBuilder (outside mod): only what this project calls.
package com.jerry.mekmm.api.datagen.recipe.builder;

public class StamperRecipeBuilder {
}
