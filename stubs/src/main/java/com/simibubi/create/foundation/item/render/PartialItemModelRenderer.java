// Stand-in for Create's PartialItemModelRenderer (outside mod): only what this project calls.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.resources.model.BakedModel;

/** Draws parts of a custom-rendered item. */
public class PartialItemModelRenderer {
    /** Draws a model of the item; drawing is a no-op here. */
    public void render(BakedModel model, int light) {
    }
}
