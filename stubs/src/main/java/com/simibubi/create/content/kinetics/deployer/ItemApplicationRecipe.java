// Stand-in for Create's ItemApplicationRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

import net.minecraft.resources.ResourceLocation;

/** A recipe applying a held item to a target; the held item may be kept. */
public abstract class ItemApplicationRecipe<T> extends ProcessingRecipe<T> {
    protected ItemApplicationRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    public boolean shouldKeepHeldItem() {
        return params.keepHeldItem;
    }

    public static class Builder<R extends ItemApplicationRecipe<?>> extends ProcessingRecipeBuilder<R, Builder<R>> {
        public Builder(ProcessingRecipeFactory<R> factory, ResourceLocation id) {
            super(factory, id);
        }

        public Builder<R> toolNotConsumed() {
            params.keepHeldItem = true;
            return self();
        }
    }
}
