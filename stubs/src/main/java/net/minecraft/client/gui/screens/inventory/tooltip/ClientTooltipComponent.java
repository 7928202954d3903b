// Stand-in for Minecraft's ClientTooltipComponent (host program): only what this project calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import org.joml.Matrix4f;

/** One part of a tooltip as the client measures and draws it: a line of text or a mod's component. */
public interface ClientTooltipComponent {
    int getHeight();

    int getWidth(Font font);

    default void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
    }

    /** A line of the tooltip (the game lays it out as a FormattedCharSequence; the stand-in keeps the styled line). */
    static ClientTooltipComponent create(Component line) {
        return new ClientTooltipComponent() {
            public int getHeight() { return 10; }
            public int getWidth(Font font) { return font.width(line); }
            public void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
                font.drawInBatch(line, x, y, -1, true, matrix, buffer);
            }
        };
    }

    /** A component's client part, as Forge patches it in: made by the factory a mod registered for its type. */
    static ClientTooltipComponent create(TooltipComponent component) {
        // A BundleTooltip also goes to the manager; Minecraft builds its bundle tooltip itself.
        ClientTooltipComponent made = ClientTooltipComponentManager.createClientTooltipComponent(component);
        if (made == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component);
        return made;
    }
}
