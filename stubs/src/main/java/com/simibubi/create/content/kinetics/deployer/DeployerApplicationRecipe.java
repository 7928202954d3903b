// Stand-in for Create's DeployerApplicationRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

public class DeployerApplicationRecipe extends ItemApplicationRecipe<Object> {
    public DeployerApplicationRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public String getTypeId() {
        return "create:deploying";
    }
}
