// Stand-in for Create's CustomRenderedItemModelRenderer (outside mod): only what this project calls.
package com.simibubi.create.foundation.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** An item renderer drawing a model plus moving parts. */
public abstract class CustomRenderedItemModelRenderer extends BlockEntityWithoutLevelRenderer {
    /** The host's item renderer call: draws the stack through render with its model. */
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // The model here always wraps null. Create passes the item's baked model.
        render(stack, new CustomRenderedItemModel(null), new PartialItemModelRenderer(), transformType, ms, buffer, light, overlay);
    }

    protected abstract void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
                                   ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
