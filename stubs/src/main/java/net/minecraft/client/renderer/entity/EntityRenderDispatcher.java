// Stand-in for Minecraft's EntityRenderDispatcher (host program): only what this project calls.
// Drawing is a no-op (no GPU).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private boolean shouldRenderShadow = true;

    public void setRenderShadow(boolean renderShadow) { this.shouldRenderShadow = renderShadow; }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yRot, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        render(entity, x, y, z, yRot, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Reads light at the entity's block position; Minecraft's renderer uses the
     * partialTick-interpolated light probe position and gives a burning entity full block light.
     */
    public <E extends Entity> int getPackedLightCoords(E entity, float partialTick) {
        return LevelRenderer.getLightColor(entity.level(), entity.blockPosition());
    }
    public <E extends Entity> int m_114394_(E entity, float partialTick) { return getPackedLightCoords(entity, partialTick); }
}
