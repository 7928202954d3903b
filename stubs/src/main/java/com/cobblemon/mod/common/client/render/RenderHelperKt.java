// Stand-in for Cobblemon's RenderHelperKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/** Text drawing helpers; drawing is a no-op in the stand-in. */
public class RenderHelperKt {
    /** Returns whether the mouse is over the text (never, as nothing is drawn). */
    public static boolean drawScaledText(GuiGraphics context, ResourceLocation font, MutableComponent text, float x, float y, float scale,
                                         float opacity, int maxCharacterWidth, int colour, boolean centered, boolean shadow,
                                         Integer pMouseX, Integer pMouseY) {
        return false;
    }

    /**
     * Draws nothing here, while Cobblemon's version draws the text right-aligned.
     */
    public static void drawScaledTextJustifiedRight(GuiGraphics context, ResourceLocation font, MutableComponent text, float x, float y,
                                                    float scale, float opacity, int maxCharacterWidth, int colour, boolean shadow) {
    }
}
