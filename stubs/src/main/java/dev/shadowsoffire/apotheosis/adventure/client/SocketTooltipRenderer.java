// Stand-in for Apotheosis's SocketTooltipRenderer (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.client;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/** Tooltip part listing an item's sockets: one row a socket, the gem's icon then its bonus line (or an empty socket). */
public class SocketTooltipRenderer implements ClientTooltipComponent {
    public static final int SPACING = 10;
    /** Width of a gem's icon and the gap after it, before its line. */
    private static final int ICON = 12;
    private final SocketComponent comp;

    public SocketTooltipRenderer(SocketComponent comp) {
        this.comp = comp;
    }

    @Override
    public int getHeight() {
        return SPACING * SocketHelper.getSockets(comp.socketed());
    }

    @Override
    public int getWidth(Font font) {
        int width = 0;
        for (Component line : lines()) width = Math.max(width, ICON + font.width(line));
        return width;
    }

    /**
     * This stub draws only the text; Apotheosis also draws each socket's frame and gem icon.
     */
    @Override
    public void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
        List<Component> lines = lines();
        for (int i = 0; i < lines.size(); i++) font.drawInBatch(lines.get(i), x + ICON, y + 1 + i * SPACING, 0xAABBCC, true, matrix, buffer);
    }

    /** Each socket's line, read from the item as it is now: the socketed gem's bonus for the item, or an empty socket. */
    private List<Component> lines() {
        return SocketHelper.getGems(comp.socketed()).stream().map(gem -> {
            Component bonus = gem.getSocketBonusTooltip();
            return bonus != null ? bonus : Component.translatable("socket.apotheosis.empty");
        }).toList();
    }

    /** The socketed item shown. */
    public record SocketComponent(ItemStack socketed) implements TooltipComponent {
    }
}
