/*
 * Draws a trainer spawner block entity by rendering a block state taken from the entity in its
 * place on every frame. The constructor keeps nothing from the renderer context, and the render
 * call only forwards the pose, buffers, light and overlay to the game's block renderer.
 */
package net.welsafen.allthemons.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.welsafen.allthemons.common.block.entity.BetterTrainerSpawnerBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BetterTrainerSpawnerBlockEntityRenderer implements BlockEntityRenderer<BetterTrainerSpawnerBlockEntity> {
    public BetterTrainerSpawnerBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(@Nonnull BetterTrainerSpawnerBlockEntity betterTrainerSpawnerBlockEntity,
                       float partialTicks, @Nonnull PoseStack poseStack,
                       @Nonnull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {

        // The base block is read again on each frame, so a change on the entity shows on the next
        // frame. When it is null, nothing is drawn at all.
        BlockState renderBlock = betterTrainerSpawnerBlockEntity.getBaseBlock();
        if (renderBlock != null) {
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                    renderBlock,
                    poseStack,
                    multiBufferSource,
                    packedLight,
                    packedOverlay,
                    ModelData.EMPTY,
                    null
            );
        }
    }
}
