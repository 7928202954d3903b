// Stand-in for Create's PackagerRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class PackagerRenderer extends SafeBlockEntityRenderer<PackagerBlockEntity> {
    public PackagerRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing in this stub, while Create renders the packager's hatch and tray.
     */
    @Override
    protected void renderSafe(PackagerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
    }

    public static PartialModel getHatchModel(PackagerBlockEntity be) {
        return PartialModel.of(new ResourceLocation("create", be.animationTicks > 0 ? "block/packager/hatch_open" : "block/packager/hatch_closed"));
    }

    /**
     * Ignores the block state and gives the same tray for every block.
     */
    public static PartialModel getTrayModel(BlockState blockState) {
        return PartialModel.of(new ResourceLocation("create", "block/packager/tray"));
    }
}
