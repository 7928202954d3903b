// Stand-in for Create's BlazeBurnerRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.resources.ResourceLocation;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class BlazeBurnerRenderer extends SafeBlockEntityRenderer<BlazeBurnerBlockEntity> {
    public BlazeBurnerRenderer(BlockEntityRendererProvider.Context context) {
    }

    /** The blaze head model for its heat, looking up when a block is above it. */
    public static PartialModel getBlazeModel(BlazeBurnerBlock.HeatLevel heatLevel, boolean blockAbove) {
        String name = heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.SEETHING) ? "superheated"
            : heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.KINDLED) ? "active" : "inert";
        return PartialModel.of(new ResourceLocation("create", "block/blaze_burner/blaze/" + name + (blockAbove ? "_up" : "")));
    }

    /**
     * Draws nothing in this stub, unlike Create's renderer, which draws the blaze head over the
     * burner.
     */
    @Override
    protected void renderSafe(BlazeBurnerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }
}
