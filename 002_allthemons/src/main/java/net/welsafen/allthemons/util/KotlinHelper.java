/*
 * Java entry points to Cobblemon's Kotlin text-drawing helpers. Every call uses the same font
 * location, colour 0xFFFFFF, Integer.MAX_VALUE and fixed flags, so callers only choose text,
 * position and scale.
 */
package net.welsafen.allthemons.util;

import com.cobblemon.mod.common.client.render.RenderHelperKt;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class KotlinHelper {

    /**
     * Parsed without a namespace, so it resolves to minecraft:uniform.
     */
    static ResourceLocation DEFAULT_LARGE = ResourceLocation.parse("uniform");

    public static void drawScaledText(GuiGraphics guiGraphics, MutableComponent text, float x, float y) {
        // Shorthand for scale 1.0.
        drawScaledText(guiGraphics, text, x, y, 1.0f);
    }

    public static void drawScaledText(GuiGraphics guiGraphics, MutableComponent text, float x, float y, float scale) {
        RenderHelperKt.drawScaledText(guiGraphics, DEFAULT_LARGE, text, x, y, scale, 1.0f, Integer.MAX_VALUE, 0xFFFFFF, true, false, null, null);
    }

    public static void drawScaledTextJustifiedRight(GuiGraphics guiGraphics, MutableComponent text, float x, float y, float scale) {
        RenderHelperKt.drawScaledTextJustifiedRight(guiGraphics, DEFAULT_LARGE, text, x, y, scale, 1.0f, Integer.MAX_VALUE, 0xFFFFFF, true);
    }
}
