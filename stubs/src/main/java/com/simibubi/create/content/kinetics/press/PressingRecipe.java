// Stand-in for Create's PressingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.press;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

public class PressingRecipe extends StandardProcessingRecipe<Object> {
    public PressingRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public String getTypeId() {
        return "create:pressing";
    }
}
