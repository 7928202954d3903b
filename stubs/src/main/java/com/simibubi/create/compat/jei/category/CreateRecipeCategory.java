// Stand-in for Create's CreateRecipeCategory (outside mod): only what this project calls.
package com.simibubi.create.compat.jei.category;

import mezz.jei.api.gui.drawable.IDrawable;

public abstract class CreateRecipeCategory {
    /** The slot background JEI draws under a recipe slot. */
    public static IDrawable getRenderedSlot() {
        return new IDrawable() {
            @Override
            public int getWidth() {
                return 18;
            }

            @Override
            public int getHeight() {
                return 18;
            }
        };
    }
}
