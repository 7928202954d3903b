// Stand-in for Minecraft's GuiGraphics (host program): only what this project calls.
// Drawing is a no-op; the pose stack is real and string draws report the width they would take.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Either;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() { return pose; }
    public PoseStack m_280168_() { return pose(); }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource(); }

    /**
     * Does nothing in this stub, unlike Minecraft, which draws what the buffer source still holds.
     */
    public void flush() {}
    public void m_280262_() { flush(); }

    /**
     * Fill, scissor, blit and item drawing are empty here, unlike Minecraft, which draws them on
     * screen.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fill(x1, y1, x2, y2, color); }

    public void enableScissor(int x1, int y1, int x2, int y2) {}
    public void m_280588_(int x1, int y1, int x2, int y2) { enableScissor(x1, y1, x2, y2); }
    public void disableScissor() {}
    public void m_280618_() { disableScissor(); }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height);
    }

    public void renderItem(ItemStack stack, int x, int y) {}
    public void m_280480_(ItemStack stack, int x, int y) { renderItem(stack, x, y); }

    /**
     * Nothing is drawn, unlike Minecraft; only the returned end x is kept: the text's width past
     * x, plus one with a shadow.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return x + font.width(text) + (shadow ? 1 : 0);
    }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return x + font.width(text) + (shadow ? 1 : 0);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return x + font.width(text) + (shadow ? 1 : 0);
    }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, x, y, color, shadow);
    }

    /**
     * Empty in this stub, while Minecraft draws the text centered on centerX.
     */
    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {}
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text, centerX, y, color);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {}
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) { renderTooltip(font, text, mouseX, mouseY); }

    /**
     * A stack's tooltip at the mouse: its lines, built for the client's player, and what Forge's GatherComponents
     * listeners add become client components; these are measured (the box goes left of the mouse where it would
     * leave the screen) and their text drawn, line under line.
     */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.getInstance();
        List<Either<Component, TooltipComponent>> elements = new ArrayList<>();
        // The flag is always NORMAL here, where Minecraft uses advanced tooltips when the player
        // has them on.
        for (Component line : stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL))
            elements.add(Either.left(line));
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Either<Component, TooltipComponent> element : elements)
            components.add(element.map(ClientTooltipComponent::create, ClientTooltipComponent::create));
        int width = 0;
        for (ClientTooltipComponent component : components) width = Math.max(width, component.getWidth(font));
        int x = mouseX + 12 + width > minecraft.guiWidth ? Math.max(4, mouseX - 16 - width) : mouseX + 12;
        int y = mouseY - 12;
        // Only each line's text goes to the buffer; Minecraft also draws the tooltip's background.
        for (ClientTooltipComponent component : components) {
            component.renderText(font, x, y, pose.last().pose(), bufferSource);
            y += component.getHeight();
        }
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {}
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        renderComponentTooltip(font, lines, mouseX, mouseY);
    }
}
