package net.welsafen.allthemons.compat.jei;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

/**
 * Draws an entity into a GUI, standing in the 54x48 box whose top left is 20 px left of and 16 px
 * above (x, y), scaled so its larger dimension fills 40 px.
 */
public final class PokemonEntityRenderer {
    private PokemonEntityRenderer() {
    }

    /**
     * A null entity draws nothing. Pushes and pops its own pose, and turns shadows back on
     * afterwards.
     */
    public static void render(GuiGraphics guiGraphics, int x, int y, Entity entity, Minecraft minecraft) {
        if (entity == null) {
            return;
        }
        // Bounding box dimensions are clamped to at least 0.1 so the scale never divides by zero:
        // a 2-block-tall entity gets 20 px per block, a tiny one at most 400.
        float scale = 40.0F / Math.max(0.1F, Math.max(entity.getBbHeight(), entity.getBbWidth()));
        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        // Feet at the bottom centre of the box; the GUI's y axis points down, so the model is
        // flipped upright.
        pose.translate(x + 7.0F, y + 32.0F, 50.0F);
        // The negated z scale together with the 180 degree z rotation turns the model upright in
        // the GUI.
        pose.scale(scale, scale, -scale);
        pose.mulPose(Axis.ZP.rotationDegrees(180.0F));
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        dispatcher.setRenderShadow(false);
        dispatcher.render(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, guiGraphics.bufferSource(), LightTexture.FULL_BRIGHT);
        // Drawn buffers are flushed before shadows are turned back on, so this draw keeps them
        // off.
        guiGraphics.flush();
        dispatcher.setRenderShadow(true);
        pose.popPose();
    }
}
