// Stand-in for Create's DeployerRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class DeployerRenderer extends SafeBlockEntityRenderer<DeployerBlockEntity> {
    public DeployerRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing, unlike Create's, which draws the held item and pole.
     */
    @Override
    protected void renderSafe(DeployerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
