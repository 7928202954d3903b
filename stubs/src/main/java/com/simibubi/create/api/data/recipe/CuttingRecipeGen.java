// Stand-in for Create's CuttingRecipeGen (outside mod): only what this project calls.
package com.simibubi.create.api.data.recipe;

public class CuttingRecipeGen {
}
