/*
 * Draws a pulsing, enlarged copy of the crystal's own block state through a tinted buffer, but
 * only while its LIT property is true. The pulse follows wall-clock time rather than game ticks or
 * partialTicks.
 */
package net.welsafen.allthemons.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;

import cy.jdkdigital.productivemetalworks.util.TintedItemRenderTypeBuffer;

import javax.annotation.Nonnull;

import net.welsafen.allthemons.common.block.entity.DeoxysCrystalBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.data.ModelData;

public class DeoxysCrystalBlockEntityRenderer implements BlockEntityRenderer<DeoxysCrystalBlockEntity>
{
    public DeoxysCrystalBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(@Nonnull DeoxysCrystalBlockEntity deoxysCrystalBlockEntity, float partialTicks, @Nonnull PoseStack poseStack,
                       @Nonnull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
        if (deoxysCrystalBlockEntity.getBlockState().getValue(BlockStateProperties.LIT)) {
            // abs(sin) swings between 0 and 1 with a period of about 2.5 seconds (pi times 800
            // ms), and lerp maps that to a growth of 0 to 0.1 blocks.
            double time = (double) System.currentTimeMillis() / 800;
            float timeDiff = Mth.lerp(Math.abs((float) Math.sin(time)), 0, 0.1f);
            // Push and pop bracket the transform so the scale does not reach later renderers that
            // share this pose stack.
            poseStack.pushPose();

            TintedItemRenderTypeBuffer buffer = new TintedItemRenderTypeBuffer(multiBufferSource, 612, 306);

            // The shift by half the growth is applied after the scale, which keeps the copy
            // centred. With timeDiff at 0.1, a corner at 0 lands at -0.05 and a corner at 1 lands
            // at 1.05.
            poseStack.translate(timeDiff / -2, timeDiff / -2, timeDiff / -2);
            poseStack.scale(1 + timeDiff, 1 + timeDiff, 1 + timeDiff);
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(deoxysCrystalBlockEntity.getBlockState(), poseStack, buffer, packedLight, packedOverlay, ModelData.EMPTY, null);

            poseStack.popPose();
        }
    }
}
