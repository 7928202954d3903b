// Stand-in for Minecraft's ItemRenderer (host program): only what this project calls.
// Drawing is a no-op (no GPU); model lookup says whether the item's model is a 3D block model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public static final ResourceLocation ENCHANTED_GLINT_ITEM = new ResourceLocation("minecraft", "textures/misc/enchanted_glint_item.png");
    public static final ResourceLocation f_273833_ = ENCHANTED_GLINT_ITEM;

    /**
     * Decides the model from the item's class alone and ignores level, entity and seed; Minecraft
     * loads it from the item's model and overrides, so flat block items such as saplings are not
     * 3D there.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return new BakedModel(stack.getItem() instanceof BlockItem);
    }
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) { return getModel(stack, level, entity, seed); }

    /** Drawing is a no-op, but an item whose client extensions give a custom renderer is drawn by it, as Forge does. */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        stack.getItem().initializeClient(extensions -> {
            if (extensions.getCustomRenderer() != null)
                extensions.getCustomRenderer().renderByItem(stack, context, poseStack, buffer, packedLight, packedOverlay);
        });
    }
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        render(stack, context, leftHand, poseStack, buffer, packedLight, packedOverlay, model);
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        render(stack, context, false, poseStack, buffer, packedLight, packedOverlay, getModel(stack, level, null, seed));
    }
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        renderStatic(stack, context, packedLight, packedOverlay, poseStack, buffer, level, seed);
    }
}
