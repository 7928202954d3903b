// Stand-in for Create's WashingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

public class WashingRecipeGen {
}
