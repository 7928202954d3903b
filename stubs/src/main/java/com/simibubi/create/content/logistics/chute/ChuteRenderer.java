// Stand-in for Create's ChuteRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.chute;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class ChuteRenderer extends SafeBlockEntityRenderer<ChuteBlockEntity> {
    public ChuteRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Both draw nothing here; Create's draws the chute's item.
     */
    @Override
    protected void renderSafe(ChuteBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }

    /** Draws the chute's item at its place in the chute. */
    public static void renderItem(ChuteBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
