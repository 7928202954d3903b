// Stand-in for Mekanism More Machine's BasicLatheRecipe (outside mod): only what this project calls.
package com.jerry.mekmm.api.recipes.basic;

public class BasicLatheRecipe {
}
