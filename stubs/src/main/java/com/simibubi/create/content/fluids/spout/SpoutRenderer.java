// Stand-in for Create's SpoutRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class SpoutRenderer extends SafeBlockEntityRenderer<SpoutBlockEntity> {
    public SpoutRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing in this stub; Create's spout renderer draws the tank's fluid and the moving
     * nozzle.
     */
    @Override
    protected void renderSafe(SpoutBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
