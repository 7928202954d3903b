// Stand-in for Create's EncasedFanRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class EncasedFanRenderer extends KineticBlockEntityRenderer<EncasedFanBlockEntity> {
    public EncasedFanRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Draws nothing, unlike Create's, which draws the shaft half and spinning propeller.
     */
    @Override
    protected void renderSafe(EncasedFanBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
