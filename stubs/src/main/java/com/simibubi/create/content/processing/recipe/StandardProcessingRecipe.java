// Stand-in for Create's StandardProcessingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.resources.ResourceLocation;

/** A processing recipe with no parameters beyond the common ones. */
public abstract class StandardProcessingRecipe<T> extends ProcessingRecipe<T> {
    protected StandardProcessingRecipe(ProcessingRecipeParams params) {
        super(params);
    }

    public static class Builder<R extends StandardProcessingRecipe<?>> extends ProcessingRecipeBuilder<R, Builder<R>> {
        public Builder(ProcessingRecipeFactory<R> factory, ResourceLocation id) {
            super(factory, id);
        }
    }
}
