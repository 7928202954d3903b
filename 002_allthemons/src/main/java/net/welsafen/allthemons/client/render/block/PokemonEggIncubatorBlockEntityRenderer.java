/*
 * Draws the contents of an egg incubator. The first part is a shrunken egg block from slot 0 of
 * the egg handler, with a tinted glow over it while the incubator is LIT. The second is the item
 * in slot 0 of the ball handler, drawn above the block and turned by the block's horizontal
 * facing. The egg and ball parts are independent, so either can show without the other. Each part
 * brackets its transforms in push and pop so nothing leaks to the next part or renderer.
 */
package net.welsafen.allthemons.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import cy.jdkdigital.productivemetalworks.util.TintedItemRenderTypeBuffer;

import javax.annotation.Nonnull;

import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.common.block.entity.PokemonEggIncubatorBlockEntity;
import net.welsafen.allthemons.common.item.PokemonEggItem;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.data.ModelData;

public class PokemonEggIncubatorBlockEntityRenderer implements BlockEntityRenderer<PokemonEggIncubatorBlockEntity>
{
    public PokemonEggIncubatorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(@Nonnull PokemonEggIncubatorBlockEntity pokemonEggIncubatorBlockEntity, float partialTicks, @Nonnull PoseStack poseStack,
                       @Nonnull MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
        ItemStack incubatingEggStack = pokemonEggIncubatorBlockEntity.itemHandler.getStackInSlot(0);

        // Only an egg item can supply the block to draw; any other item in the slot is not drawn.
        if(!incubatingEggStack.isEmpty() && incubatingEggStack.getItem() instanceof PokemonEggItem eggItem) {
            poseStack.pushPose();
            // The shift is applied before the scale. So the egg spans about 0.055 to 0.930 on x
            // and z, and about 0.109 to 0.984 on y.
            poseStack.scale(0.875f, 0.875f, 0.875f);
            poseStack.translate(0.0625f, 0.125f, 0.0625f);

            BlockState renderBlock = eggItem.getBlock().defaultBlockState();
            // The level comes from the stack's EGG_LEVEL component, or 1 when it is missing.
            // setValue throws if the stored value is outside what LEVEL allows.
            renderBlock = renderBlock.setValue(PokemonEggBlock.LEVEL, incubatingEggStack.getOrDefault(PokemonDataComponents.EGG_LEVEL, 1));

            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                    renderBlock,
                    poseStack,
                    multiBufferSource,
                    packedLight,
                    packedOverlay,
                    ModelData.EMPTY,
                    null
            );

            // The glow is nested inside the egg's pose, so its 1.02 enlargement applies on top of
            // the 0.875 shrink and follows the smaller egg.
            if (pokemonEggIncubatorBlockEntity.getBlockState().getValue(BlockStateProperties.LIT)) {
                poseStack.pushPose();

                TintedItemRenderTypeBuffer buffer = new TintedItemRenderTypeBuffer(multiBufferSource, 102, 510);

                poseStack.scale(1.02f, 1.02f, 1.02f);
                poseStack.translate(-0.01f, 0, -0.01f);

                Minecraft.getInstance().getBlockRenderer().renderSingleBlock(renderBlock, poseStack, buffer, packedLight, packedOverlay, ModelData.EMPTY, null);

                poseStack.popPose();
            }

            poseStack.popPose();
        }

        ItemStack ballItem = pokemonEggIncubatorBlockEntity.ballHandler.getStackInSlot(0);
        if(!ballItem.isEmpty()) {
            poseStack.pushPose();

            // Each facing places the ball 1.1875 blocks up, 0.02 off centre on x and z, and turns
            // it by 0, 180, 90 or -90 degrees about the vertical axis. HORIZONTAL_FACING holds no
            // other values, so the default branch does nothing.
            switch (pokemonEggIncubatorBlockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING)) {
                case NORTH -> {
                    poseStack.translate(0.52f, 1.1875f, 0.52f);
                    poseStack.mulPose(Axis.YP.rotationDegrees(0));
                }
                case SOUTH -> {
                    poseStack.translate(0.48f, 1.1875f, 0.48f);
                    poseStack.mulPose(Axis.YP.rotationDegrees(180));
                }
                case WEST -> {
                    poseStack.translate(0.52f, 1.1875f, 0.48f);
                    poseStack.mulPose(Axis.YP.rotationDegrees(90));
                }
                case EAST -> {
                    poseStack.translate(0.48f, 1.1875f, 0.52f);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-90));
                }
                default -> {
                }
            }

            // The ball is drawn in the GROUND display context with the block's light and overlay.
            // It goes straight into the caller's buffers without tinting.
            Minecraft.getInstance().getItemRenderer().renderStatic(ballItem, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, multiBufferSource, null, 0);

            poseStack.popPose();
        }
    }
}
