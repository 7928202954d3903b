// Stand-in for Create's HandCrankRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crank;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.crank.HandCrankBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class HandCrankRenderer extends KineticBlockEntityRenderer<HandCrankBlockEntity> {
    public HandCrankRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Draws nothing in this stub, unlike Create, which also draws the shaft and turning handle.
     */
    @Override
    protected void renderSafe(HandCrankBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
