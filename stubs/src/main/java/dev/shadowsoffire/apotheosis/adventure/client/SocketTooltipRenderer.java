// Stand-in for Apotheosis's SocketTooltipRenderer (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.client;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/** Tooltip part listing an item's sockets; drawing is a no-op in the stand-in. */
public class SocketTooltipRenderer {
    public static final int SPACING = 10;
    private final SocketComponent comp;

    public SocketTooltipRenderer(SocketComponent comp) {
        this.comp = comp;
    }

    public int getHeight() {
        return SPACING * SocketHelper.getSockets(comp.socketed());
    }

    public int getWidth(Font font) {
        return 0;
    }

    public void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
    }

    /** The socketed item shown. */
    public record SocketComponent(ItemStack socketed) {
    }
}
