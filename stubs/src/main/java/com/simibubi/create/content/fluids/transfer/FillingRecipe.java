// Stand-in for Create's FillingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.transfer;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

public class FillingRecipe extends StandardProcessingRecipe<Object> {
    public FillingRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public String getTypeId() {
        return "create:filling";
    }
}
