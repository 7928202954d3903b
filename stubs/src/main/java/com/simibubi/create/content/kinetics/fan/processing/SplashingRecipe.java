// Stand-in for Create's SplashingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

/** Washing: items in a fan's water stream. */
public class SplashingRecipe extends StandardProcessingRecipe<Object> {
    public SplashingRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public String getTypeId() {
        return "create:splashing";
    }
}
