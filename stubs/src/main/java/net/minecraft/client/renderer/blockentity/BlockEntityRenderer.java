// Stand-in for Minecraft's BlockEntityRenderer (host program): only what this project calls.
// The host calls the readable methods; each default calls the internal name 1.20.1 code overrides.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    default void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        m_6922_(blockEntity, partialTick, poseStack, buffer, packedLight, packedOverlay);
    }
    /**
     * Abstract in Minecraft; here it defaults to drawing nothing.
     */
    default void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {}

    default boolean shouldRenderOffScreen(T blockEntity) { return m_5932_(blockEntity); }
    default boolean m_5932_(T blockEntity) { return false; }

    default int getViewDistance() { return m_142163_(); }
    default int m_142163_() { return 64; }

    /** Drawn while the block's centre is within the view distance of the camera. */
    default boolean shouldRender(T blockEntity, Vec3 cameraPos) { return m_142756_(blockEntity, cameraPos); }
    default boolean m_142756_(T blockEntity, Vec3 cameraPos) {
        BlockPos pos = blockEntity.getBlockPos();
        double dx = pos.getX() + 0.5 - cameraPos.x, dy = pos.getY() + 0.5 - cameraPos.y, dz = pos.getZ() + 0.5 - cameraPos.z;
        double range = getViewDistance();
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
