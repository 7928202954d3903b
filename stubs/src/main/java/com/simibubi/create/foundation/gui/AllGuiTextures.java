// Stand-in for Create's AllGuiTextures (outside mod): only what this project calls.
package com.simibubi.create.foundation.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Regions of Create's GUI textures. */
public enum AllGuiTextures {
    JEI_SHADOW("jei/widgets", 0, 56, 52, 11),
    JEI_LIGHT("jei/widgets", 0, 42, 52, 11),
    JEI_LONG_ARROW("jei/widgets", 19, 10, 71, 10);

    public final ResourceLocation location;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;

    AllGuiTextures(String location, int startX, int startY, int width, int height) {
        this.location = new ResourceLocation("create", "textures/gui/" + location + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    /** Draws the texture region at x, y. */
    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, startX, startY, width, height);
    }
}
