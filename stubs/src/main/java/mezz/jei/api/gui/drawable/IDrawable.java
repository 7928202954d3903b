// Stand-in for JEI's IDrawable (outside mod): only what this project calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();

    int getHeight();

    /**
     * Draws nothing here; in JEI this method is abstract, so each drawable renders itself.
     */
    default void draw(GuiGraphics graphics, int xOffset, int yOffset) {}
}
