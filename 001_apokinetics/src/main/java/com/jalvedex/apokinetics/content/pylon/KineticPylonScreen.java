/*
 * Draws the pylon's container screen from filled rectangles and text rather than a texture: a
 * beveled frame, a pulsing divider, a header with the title and radius, and three stacked rows for
 * eterna, arcana and quanta. Each row reads its figures from the menu accessors and shows a signed
 * buff, a source count or an inactive state, an effect line and a bar of buff against max buff.
 * Hovering a row draws a tooltip with the same figures plus the player's distance from the pylon.
 * The tooltip hit boxes must stay aligned with the row positions chosen in the background pass,
 * which are 38 pixels apart.
 */
package com.jalvedex.apokinetics.content.pylon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class KineticPylonScreen extends AbstractContainerScreen<KineticPylonMenu> {

    /**
     * Colors are packed with alpha in the top byte, then red, green and blue; BG's 0xF0 alpha
     * leaves the backdrop slightly translucent.
     */
    private static final int BG = 0xF0D7C39A;
    private static final int PANEL = 0xFFE7D2A4;
    private static final int PANEL_HOVER = 0xFFF0DEB4;
    private static final int BORDER = 0xFF7A5230;
    private static final int BORDER_LIGHT = 0xFFFFF1C8;
    private static final int TEXT = 0xFF3A2A20;
    private static final int MUTED = 0xFF755D48;

    /**
     * Row accents: EMPTY marks an inactive row, and the other three tint the eterna, arcana and
     * quanta rows.
     */
    private static final int EMPTY = 0xFF8B7256;
    private static final int ETERNA = 0xFF3DB53D;
    private static final int ARCANA = 0xFFA800A8;
    private static final int QUANTA = 0xFFFC5454;

    /**
     * Incremented in m_181908_ and combined with partialTick to animate the divider glow; nothing
     * here resets it.
     */
    private int ticks;

    public KineticPylonScreen(KineticPylonMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 238 by 164 are the frame width and height that m_7286_ reads back when it draws the
        // panel and inset.
        this.f_97726_ = 238;
        this.f_97727_ = 164;
        this.f_97731_ = 0;
        this.f_97729_ = 0;
        this.f_97728_ = 0;
        this.f_97730_ = 0;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        ticks++;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: the pylon tooltip is drawn last so it sits on top of everything the
        // earlier calls render.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
        this.renderPylonTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        drawPanel(graphics, x, y, this.f_97726_, this.f_97727_, BG, BORDER);
        // The inset sits 7 pixels inside each edge, so it is 14 narrower and shorter than the
        // frame; both of its colors are semi-transparent (alpha 0x55).
        drawInset(graphics, x + 7, y + 7, this.f_97726_ - 14, this.f_97727_ - 14, 0x55FFF4CF, 0x55714A2B);

        // pulse scales the divider alpha as 48 plus 38 times pulse, so a pulse of 0.5 gives 48 +
        // 19 = 67; the divisor 14 sets how fast it cycles.
        float pulse = 0.5F + 0.5F * Mth.m_14031_((ticks + partialTick) / 14.0F);
        int glow = applyAlpha(0x00F7D98D, 48 + (int) (38.0F * pulse));
        // One-pixel divider under the header, inset 12 pixels from each side.
        graphics.m_280509_(x + 12, y + 33, x + this.f_97726_ - 12, y + 34, glow);

        graphics.m_280614_(this.f_96547_, this.f_96539_, x + 14, y + 12, TEXT, false);
        Component radius = Component.m_237110_("gui.apokinetics.kinetic_pylon.radius", this.f_97732_.radius());
        // Right-aligns the radius text so its right edge sits 14 pixels inside the frame, matching
        // the title's left margin.
        graphics.m_280614_(this.f_96547_, radius, x + this.f_97726_ - 14 - this.f_96547_.m_92852_(radius), y + 12, MUTED, false);

        // Rows start at y+42 and step by 38 (36 tall plus a 2 pixel gap); renderPylonTooltip tests
        // the same offsets, so moving a row means moving its hit box too.
        renderEnergyRow(graphics, mouseX, mouseY, x + 14, y + 42,
                Component.m_237115_("gui.apokinetics.kinetic_pylon.eterna"), this.f_97732_.eternaActive(),
                this.f_97732_.eterna(), this.f_97732_.eternaSources(), this.f_97732_.eternaBuff(), this.f_97732_.eternaMaxBuff(),
                Component.m_237115_("gui.apokinetics.kinetic_pylon.eterna_effect"), ETERNA);

        renderEnergyRow(graphics, mouseX, mouseY, x + 14, y + 80,
                Component.m_237115_("gui.apokinetics.kinetic_pylon.arcana"), this.f_97732_.arcanaActive(),
                this.f_97732_.arcana(), this.f_97732_.arcanaSources(), this.f_97732_.arcanaBuff(), this.f_97732_.arcanaMaxBuff(),
                Component.m_237115_("gui.apokinetics.kinetic_pylon.arcana_effect"), ARCANA);

        renderEnergyRow(graphics, mouseX, mouseY, x + 14, y + 118,
                Component.m_237115_("gui.apokinetics.kinetic_pylon.quanta"), this.f_97732_.quantaActive(),
                this.f_97732_.quanta(), this.f_97732_.quantaSources(), this.f_97732_.quantaBuff(), this.f_97732_.quantaMaxBuff(),
                Component.m_237115_("gui.apokinetics.kinetic_pylon.quanta_effect"), QUANTA);
    }

    /**
     * The empty body keeps the superclass version from running; all of this screen's text is drawn
     * in m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /**
     * Lays out one 210 by 36 row from its top-left corner: an icon, the label and status on the
     * left, buff and effect text right-aligned to x+203, and a progress bar along the bottom.
     */
    private void renderEnergyRow(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, Component label,
                                 boolean active, double stat, int sources, double buff, double maxBuff,
                                 Component effect, int color) {
        boolean hovered = inBounds(mouseX, mouseY, x, y, 210, 36);
        int rowColor = active ? applyAlpha(color, 95) : applyAlpha(EMPTY, 55);

        drawPanel(graphics, x, y, 210, 36, hovered ? PANEL_HOVER : PANEL, active ? color : EMPTY);
        // Icon: a 12 pixel square in the accent color, with a translucent 8 pixel square inset by
        // 2 on each side.
        graphics.m_280509_(x + 6, y + 6, x + 18, y + 18, active ? color : EMPTY);
        graphics.m_280509_(x + 8, y + 8, x + 16, y + 16, rowColor);
        graphics.m_280614_(this.f_96547_, label, x + 24, y + 5, active ? color : MUTED, false);

        String status = active
                ? Component.m_237110_("gui.apokinetics.kinetic_pylon.sources", sources).getString()
                : Component.m_237115_("gui.apokinetics.kinetic_pylon.inactive").getString();
        // Status is cut to 96 pixels so it cannot run into the right-aligned effect text, which is
        // limited to 72.
        drawTrimmed(graphics, status, x + 24, y + 18, 96, active ? TEXT : MUTED);

        String buffText = signedPercent(buff);
        int buffWidth = this.f_96547_.m_92895_(buffText);
        graphics.m_280056_(this.f_96547_, buffText, x + 203 - buffWidth, y + 5, active ? color : MUTED, false);

        drawTrimmedRight(graphics, effect.getString(), x + 203, y + 18, 72, MUTED);

        int barX = x + 24;
        int barY = y + 28;
        int barW = 170;
        // The bar outline is 170 by 5, and the dark inner track leaves a 1 pixel border, so the
        // fillable area is 168 by 3.
        graphics.m_280509_(barX, barY, barX + barW, barY + 5, 0xAA5B4938);
        graphics.m_280509_(barX + 1, barY + 1, barX + barW - 1, barY + 4, 0xAA2A211B);

        // A zero or negative maxBuff yields an empty bar instead of being divided by; otherwise
        // the ratio is held to 0..1.
        float progress = maxBuff <= 0.0D ? 0.0F : Mth.m_14036_((float) (buff / maxBuff), 0.0F, 1.0F);
        if (progress > 0.0F) {
            // Any positive progress shows at least 1 pixel. Example: buff 5 and maxBuff 20 give
            // progress 0.25 and a fill of round(168 * 0.25) = 42.
            int fill = Math.max(1, Math.round((barW - 2) * progress));
            graphics.m_280509_(barX + 1, barY + 1, barX + 1 + fill, barY + 4, color);
            // A translucent white highlight along the fill's top pixel row.
            graphics.m_280509_(barX + 1, barY + 1, barX + 1 + fill, barY + 2, applyAlpha(0x00FFFFFF, 95));
        }
    }

    /**
     * Fills the rectangle, then draws a light top and left edge and the given border color on the
     * bottom and right, giving a raised look.
     */
    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height, int fill, int border) {
        graphics.m_280509_(x, y, x + width, y + height, fill);
        graphics.m_280509_(x, y, x + width, y + 1, BORDER_LIGHT);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, border);
        graphics.m_280509_(x, y, x + 1, y + height, BORDER_LIGHT);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, border);
    }

    /**
     * Outline only: the top and left use bottomRight's color and the bottom and right use
     * topLeft's, the reverse of drawPanel's lighting, so the frame reads as recessed.
     */
    private void drawInset(GuiGraphics graphics, int x, int y, int width, int height, int topLeft, int bottomRight) {
        graphics.m_280509_(x, y, x + width, y + 1, bottomRight);
        graphics.m_280509_(x, y, x + 1, y + height, bottomRight);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, topLeft);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, topLeft);
    }

    /**
     * Cuts the text to at most width pixels with the font's m_92834_ and draws it left-aligned.
     */
    private void drawTrimmed(GuiGraphics graphics, String text, int x, int y, int width, int color) {
        graphics.m_280056_(this.f_96547_, this.f_96547_.m_92834_(text, width), x, y, color, false);
    }

    /**
     * Trims first, then measures the trimmed string, so its right edge lands exactly on right.
     */
    private void drawTrimmedRight(GuiGraphics graphics, String text, int right, int y, int width, int color) {
        String trimmed = this.f_96547_.m_92834_(text, width);
        graphics.m_280056_(this.f_96547_, trimmed, right - this.f_96547_.m_92895_(trimmed), y, color, false);
    }

    /**
     * The hit boxes repeat the row layout from m_7286_, with rows at y, y+38 and y+76, each 210 by
     * 36; because the branches are exclusive, at most one tooltip is drawn.
     */
    private void renderPylonTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.f_97735_ + 14;
        int y = this.f_97736_ + 42;

        if (inBounds(mouseX, mouseY, x, y, 210, 36)) {
            renderEnergyTooltip(graphics, mouseX, mouseY,
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.eterna"),
                    this.f_97732_.eterna(), this.f_97732_.eternaSources(), this.f_97732_.eternaBuff(), this.f_97732_.eternaMaxBuff(),
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.tooltip.eterna"),
                    ChatFormatting.GREEN);
        } else if (inBounds(mouseX, mouseY, x, y + 38, 210, 36)) {
            renderEnergyTooltip(graphics, mouseX, mouseY,
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.arcana"),
                    this.f_97732_.arcana(), this.f_97732_.arcanaSources(), this.f_97732_.arcanaBuff(), this.f_97732_.arcanaMaxBuff(),
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.tooltip.arcana"),
                    ChatFormatting.DARK_PURPLE);
        } else if (inBounds(mouseX, mouseY, x, y + 76, 210, 36)) {
            renderEnergyTooltip(graphics, mouseX, mouseY,
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.quanta"),
                    this.f_97732_.quanta(), this.f_97732_.quantaSources(), this.f_97732_.quantaBuff(), this.f_97732_.quantaMaxBuff(),
                    Component.m_237115_("gui.apokinetics.kinetic_pylon.tooltip.quanta"),
                    ChatFormatting.RED);
        }
    }

    private void renderEnergyTooltip(GuiGraphics graphics, int mouseX, int mouseY, Component label, double stat,
                                     int sources, double buff, double maxBuff, Component description,
                                     ChatFormatting style) {
        List<Component> lines = new ArrayList<>();
        // Energy is shown against a fixed 100, so the stat is held to 0..100 first.
        double energy = Mth.m_14008_(stat, 0.0D, 100.0D);
        lines.add(label.m_6881_().m_130940_(style));
        lines.add(Component.m_237110_("gui.apokinetics.kinetic_pylon.tooltip.energy", format(energy), "100")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237110_("gui.apokinetics.kinetic_pylon.tooltip.sources", sources)
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237110_("gui.apokinetics.kinetic_pylon.tooltip.current_buff",
                percent(buff), percent(maxBuff)).m_130940_(ChatFormatting.GOLD));
        lines.add(description.m_6881_().m_130940_(ChatFormatting.GRAY));

        Player player = Minecraft.m_91087_().f_91074_;
        KineticPylonBlockEntity pylon = this.f_97732_.pylon();
        // Distance lines are added only when both a client player and the menu's pylon are
        // present; otherwise the tooltip ends with the description.
        if (player != null && pylon != null) {
            BlockPos pos = pylon.m_58899_();
            BlockPos playerPos = player.m_20183_();
            // Distance is the square root of m_123331_ between the two positions, formatted like
            // the other numbers; inside or outside comes from KineticPylonEffect.contains with the
            // menu's radius.
            double distance = Math.sqrt(pos.m_123331_(playerPos));
            boolean inside = KineticPylonEffect.contains(pos, playerPos, this.f_97732_.radius());
            lines.add(Component.m_237110_(
                    inside ? "gui.apokinetics.kinetic_pylon.tooltip.player_inside"
                            : "gui.apokinetics.kinetic_pylon.tooltip.player_outside",
                    format(distance), this.f_97732_.radius()).m_130940_(inside ? ChatFormatting.GREEN : ChatFormatting.RED));
        }
        graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
    }

    /**
     * Left and top edges are inclusive, right and bottom exclusive: for a row at x 14 with width
     * 210, mouseX 223 hits and 224 misses.
     */
    private boolean inBounds(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Only positive values gain a plus; zero prints as 0%, and negatives keep format's minus.
     * Example: 12.5 gives +12.50%.
     */
    private String signedPercent(double value) {
        return (value > 0.0D ? "+" : "") + format(value) + "%";
    }

    private String percent(double value) {
        return format(value) + "%";
    }

    /**
     * Replaces the top byte with alpha, bounded through Mth to 0..255, and keeps the low 24 color
     * bits: applyAlpha(0x00F7D98D, 67) gives 0x43F7D98D.
     */
    private int applyAlpha(int rgb, int alpha) {
        return (Mth.m_14045_(alpha, 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    private String format(double value) {
        // Values within 0.01 of a whole number print without decimals (2.004 gives 2), and others
        // get two decimals (2.5 gives 2.50); Locale.ROOT keeps the decimal separator a dot.
        if (Math.abs(value - Math.rint(value)) < 0.01D) {
            return Integer.toString((int) Math.round(value));
        }
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
