/*
 * Decides whether a block entity gets a tinted glint overlay, and draws that overlay. Every
 * shouldRender* check comes down to the same socketed-gem test; the dispatcher variant also
 * refuses renderers that are SafeBlockEntityRenderer instances. Drawing goes through render, which
 * tints a SuperByteBuffer with GLINT_COLOR, sets GLINT_LIGHT and writes it into the machineGlint
 * buffer. renderBlockFallback and renderFullBright feed models into render, while renderRotating
 * first applies the kinetic rotation transform.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.socket.MachineCompatibility;
import com.jalvedex.apokinetics.content.socket.MachineSocketStorage;
import com.jalvedex.apokinetics.content.socket.MachineSocketTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MachineGemOverlayRenderer {
    private static final int GLINT_LIGHT = 15728880;
    private static final int GLINT_COLOR = 0xF1D8FF;

    private MachineGemOverlayRenderer() {
    }

    public static boolean shouldRenderLocalized(BlockEntity blockEntity) {
        return hasSocketedGem(blockEntity);
    }

    public static boolean shouldRenderKineticFallback(KineticBlockEntity blockEntity) {
        return hasSocketedGem(blockEntity);
    }

    public static boolean shouldRenderBlockFallback(BlockEntity blockEntity) {
        return hasSocketedGem(blockEntity);
    }

    public static boolean shouldRenderRendererFallback(BlockEntity blockEntity) {
        return hasSocketedGem(blockEntity);
    }

    /**
     * Returns false for any renderer that is a SafeBlockEntityRenderer instance, even when gems
     * are socketed.
     */
    public static boolean shouldRenderDispatcherFallback(BlockEntity blockEntity, BlockEntityRenderer<?> renderer) {
        return !(renderer instanceof SafeBlockEntityRenderer<?>) && hasSocketedGem(blockEntity);
    }

    public static void renderBlockFallback(BlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int light) {
        // Builds the model from the block entity's own state through CachedBuffers.block and then
        // draws it with render, which replaces the passed light with GLINT_LIGHT.
        render(CachedBuffers.block(blockEntity.m_58900_()), poseStack, bufferSource, light);
    }

    public static void renderRotating(KineticBlockEntity blockEntity, SuperByteBuffer model, PoseStack poseStack,
                                      MultiBufferSource bufferSource, int light) {
        // Create's standard kinetic transform gives the overlay the same rotation as the block
        // entity's kinetic model, and GLINT_LIGHT is used in place of the caller's light.
        KineticBlockEntityRenderer.standardKineticRotationTransform(model, blockEntity, GLINT_LIGHT)
                .color(GLINT_COLOR)
                .renderInto(poseStack, bufferSource.m_6299_(AKRenderTypes.machineGlint()));
    }

    public static void render(SuperByteBuffer model, PoseStack poseStack, MultiBufferSource bufferSource, int light) {
        model.color(GLINT_COLOR)
                .light(GLINT_LIGHT)
                .renderInto(poseStack, bufferSource.m_6299_(AKRenderTypes.machineGlint()));
    }

    public static void renderFullBright(SuperByteBuffer model, PoseStack poseStack, MultiBufferSource bufferSource) {
        render(model, poseStack, bufferSource, GLINT_LIGHT);
    }

    /**
     * Resolves the block entity to a source that stores the sockets, which may be a different
     * block entity. Socketability is checked on the queried block entity's own state, but gems are
     * read from the resolved source. Returns false when resolve yields null or when m_58901_ is
     * true.
     */
    private static boolean hasSocketedGem(BlockEntity blockEntity) {
        BlockEntity source = MachineSocketTarget.resolve(blockEntity);
        return source != null
                && !blockEntity.m_58901_()
                && MachineCompatibility.isSocketable(blockEntity.m_58900_())
                && MachineSocketStorage.get(source).hasAnyGems();
    }
}
