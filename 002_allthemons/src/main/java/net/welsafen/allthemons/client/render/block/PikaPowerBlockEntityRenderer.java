/*
 * Draws the horizontal shaft ends of a two-block kinetic machine, spinning them with the network's
 * rotation. Nothing is drawn when the level supports visualization. Otherwise only the lower half
 * draws. Each horizontal direction gets a cached half-shaft model turned to face it, rotated by
 * the shared kinetic transform, and written to the solid buffer.
 */
package net.welsafen.allthemons.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.createmod.catnip.data.Iterate;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class PikaPowerBlockEntityRenderer extends KineticBlockEntityRenderer<PikaPowerBlockEntity> {
    public PikaPowerBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(PikaPowerBlockEntity be, float partialTicks, PoseStack ms,
                                  MultiBufferSource buffer, int light, int overlay) {
        // This path draws only in levels without visualization support.
        if (VisualizationManager.supportsVisualization(be.getLevel())) {
            return;
        }

        // Only the lower half of the pair draws, so the shafts appear once per machine rather than
        // once per block.
        if(be.getBlockState().getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)) {
            return;
        }
        
        BlockPos pos = be.getBlockPos();
        for (Direction direction : Iterate.directions) {
            Direction.Axis axis = direction.getAxis();
            // Vertical directions are skipped, so no shaft ends are drawn on the top or bottom
            // faces.
            if(axis.equals(Direction.Axis.Y)) {
                continue;
            }
            SuperByteBuffer shaft = CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, be.getBlockState(), direction);
            // Every half turns about its axis at the block's angle, so it stays in step with the
            // opposite half and with attached shafts.
            float angle = getAngleForBe(be, pos, axis);

            // The transform applies the rotation and the given light to the buffer before it is
            // written out.
            kineticRotationTransform(shaft, be, axis, angle, light);
            shaft.renderInto(ms, buffer.getBuffer(RenderType.solid()));
        }
    }
}
