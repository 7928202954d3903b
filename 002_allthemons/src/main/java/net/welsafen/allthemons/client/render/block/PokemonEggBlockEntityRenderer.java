/*
 * While the egg block's LIT property is true, draws a slightly larger copy of its own block state
 * through a tinted buffer. When LIT is false, the renderer draws nothing.
 */
package net.welsafen.allthemons.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;

import cy.jdkdigital.productivemetalworks.util.TintedItemRenderTypeBuffer;

import javax.annotation.Nonnull;

import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.data.ModelData;

public class PokemonEggBlockEntityRenderer implements BlockEntityRenderer<PokemonEggBlockEntity>
{
    public PokemonEggBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(@Nonnull PokemonEggBlockEntity pokemonEggBlockEntity, float partialTicks, @Nonnull PoseStack poseStack,
                       @Nonnull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
        if (pokemonEggBlockEntity.getBlockState().getValue(BlockStateProperties.LIT)) {
            poseStack.pushPose();

            // The tinted buffer wraps the caller's buffer source with two fixed values. The
            // incubator's glow uses the same pair.
            TintedItemRenderTypeBuffer buffer = new TintedItemRenderTypeBuffer(multiBufferSource, 102, 510);

            // The shift is applied before the scale. So x and z run from about -0.0102 to 1.0098,
            // centred to within a hair, while y runs from 0 to 1.02 and the copy grows upward from
            // its base.
            poseStack.scale(1.02f, 1.02f, 1.02f);
            poseStack.translate(-0.01f, 0, -0.01f);
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(pokemonEggBlockEntity.getBlockState(), poseStack,
                    buffer, packedLight, packedOverlay, ModelData.EMPTY, null);

            poseStack.popPose();
        }
    }
}
