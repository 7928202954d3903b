// Stand-in for Create's CustomRenderedItemModel (outside mod): only what this project calls.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.resources.model.BakedModel;

/** An item's model drawn by a custom renderer. */
public class CustomRenderedItemModel {
    private final BakedModel originalModel;

    public CustomRenderedItemModel(BakedModel originalModel) {
        this.originalModel = originalModel;
    }

    /** The item's own baked model (null when no models are baked). */
    public BakedModel getOriginalModel() {
        return originalModel;
    }
}
