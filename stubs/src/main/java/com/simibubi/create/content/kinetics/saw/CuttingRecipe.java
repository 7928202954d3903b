// Stand-in for Create's CuttingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

public class CuttingRecipe extends StandardProcessingRecipe<Object> {
    public CuttingRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public String getTypeId() {
        return "create:cutting";
    }
}
