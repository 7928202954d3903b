// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (host program): only what this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Here renderByItem draws nothing.
 */
public class BlockEntityWithoutLevelRenderer {
    /** Draws an item whose model is drawn in code; the item renderer calls it for items with a custom renderer. */
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
    }
}
