/*
 * A colour picker for the factory locator held in one hand. m_7856_ seeds selectedColor from that
 * stack. Each m_88315_ pass first recomputes hoveredIndex and eases hoverProgress, then draws the
 * panel, a preview strip and a six-column grid of the COLORS palette, plus a name tooltip while a
 * swatch is hovered. A left click on a swatch writes the colour into the client's held stack,
 * sends a ServerboundFactoryLocatorColorPacket and calls m_91152_ with null. getHoveredIndex and
 * drawSwatches both place swatches through swatchCenterX and swatchCenterY, so what is clicked
 * matches what is drawn.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.locator.FactoryLocatorData;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ServerboundFactoryLocatorColorPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class FactoryLocatorColorScreen extends Screen {
    private static final int COLUMNS = 6;
    private static final int SWATCH_STEP = 30;
    private static final int SWATCH_SIZE = 22;
    private static final int PANEL_WIDTH = 224;
    private static final int PANEL_HEIGHT = 184;

    private static final int BACKDROP_COLOR = 0x52000000;
    private static final int PANEL_SHADOW = 0x44000000;
    private static final int PANEL_BACKGROUND = 0xFA242035;
    private static final int PANEL_HEADER = 0xFF4B3272;
    private static final int PANEL_FOOTER = 0xFF211B31;
    private static final int PANEL_BORDER = 0xFFB191EF;
    private static final int PANEL_OUTER_BORDER = 0xFF543A7A;
    private static final int SWATCH_CELL = 0xFF302A40;
    private static final int SWATCH_RIM = 0xEA75629C;

    /**
     * Palette order fixes grid position: index 0 is top-left and each row holds COLUMNS entries,
     * so these 24 entries fill four rows of six. Matching elsewhere is by RGB value, so two
     * entries with the same value would both show as selected.
     */
    private static final ColorChoice[] COLORS = new ColorChoice[] {
            new ColorChoice("Amethyst", 0x9B5CFF),
            new ColorChoice("Violet", 0x7A5CFF),
            new ColorChoice("Arcane Blue", 0x586BFF),
            new ColorChoice("Sky", 0x4FC3FF),
            new ColorChoice("Cyan", 0x48F0E5),
            new ColorChoice("Mint", 0x6CFFBD),
            new ColorChoice("Emerald", 0x41D979),
            new ColorChoice("Lime", 0x9CF052),
            new ColorChoice("Gold", 0xFFD04F),
            new ColorChoice("Amber", 0xFF9D3D),
            new ColorChoice("Copper", 0xF06B3C),
            new ColorChoice("Ruby", 0xFF4F6D),
            new ColorChoice("Rose", 0xFF6DEB),
            new ColorChoice("Magenta", 0xD95CFF),
            new ColorChoice("Deep Violet", 0xB14FFF),
            new ColorChoice("Ice", 0xC9F4FF),
            new ColorChoice("White", 0xF2F5FF),
            new ColorChoice("Silver", 0xC7D0DF),
            new ColorChoice("Slate", 0x8E9AB6),
            new ColorChoice("Charcoal", 0x535A70),
            new ColorChoice("Signal Red", 0xFF3030),
            new ColorChoice("Signal Green", 0x30FF64),
            new ColorChoice("Signal Blue", 0x3078FF),
            new ColorChoice("Signal Yellow", 0xFFF230)
    };

    private final InteractionHand hand;
    /**
     * One easing value per palette entry, indexed like COLORS; 0 means idle, and the value
     * approaches 1 while that swatch is hovered.
     */
    private final float[] hoverProgress = new float[COLORS.length];
    /**
     * RGB with no alpha byte; starts at the Amethyst value and is replaced in m_7856_ and on each
     * swatch click.
     */
    private int selectedColor = 0x9B5CFF;
    /**
     * -1 means no swatch is under the cursor; refreshed at the start of every render pass.
     */
    private int hoveredIndex = -1;

    public FactoryLocatorColorScreen(InteractionHand hand) {
        super(Component.m_237115_("gui.apokinetics.factory_locator_color"));
        this.hand = hand;
    }

    @Override
    protected void m_7856_() {
        // Falls back to the Amethyst value when f_96541_ or its f_91074_ is null.
        selectedColor = getCurrentLocatorColor();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, BACKDROP_COLOR);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hover is resolved before any drawing, so the preview, the swatches and the tooltip all
        // use the same index within a frame.
        hoveredIndex = getHoveredIndex(mouseX, mouseY);
        updateHoverProgress(partialTick);
        this.m_280273_(graphics);

        // 112 and 92 are half of PANEL_WIDTH and PANEL_HEIGHT, so the panel is centred.
        // getHoveredIndex repeats this calculation, and the two must stay in step.
        int panelX = this.f_96543_ / 2 - 112;
        int panelY = this.f_96544_ / 2 - 92;
        float time = screenTime(partialTick);

        drawPanel(graphics, panelX, panelY, time);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, panelY + 14, 0xF7EFFF);

        ColorChoice selected = selectedChoice();
        // While a swatch is hovered the preview shows its colour, without changing selectedColor.
        int previewColor = hoveredIndex >= 0 ? COLORS[hoveredIndex].color() : selectedColor;
        drawPreview(graphics, panelX, panelY, previewColor, selected, time);
        drawSwatches(graphics, panelX, panelY, time);

        if (hoveredIndex >= 0) {
            graphics.m_280557_(this.f_96547_, Component.m_237113_(COLORS[hoveredIndex].name()), mouseX, mouseY);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 on a swatch is handled here; other buttons and clicks outside the grid go
        // to the superclass.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int index = getHoveredIndex(mouseX, mouseY);
        if (index < 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int color = COLORS[index].color();
        selectedColor = color;
        // The stack is updated on the client as well as through the packet; the boolean is true
        // only for the off hand.
        applyClientColor(color);
        AKNetwork.sendToServer(new ServerboundFactoryLocatorColorPacket(hand == InteractionHand.OFF_HAND, color));
        Minecraft.m_91087_().m_91152_(null);
        return true;
    }

    private int getCurrentLocatorColor() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return 0x9B5CFF;
        }
        return FactoryLocatorData.getLocatorColor(f_96541_.f_91074_.m_21120_(hand));
    }

    private void applyClientColor(int color) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return;
        }

        ItemStack stack = f_96541_.f_91074_.m_21120_(hand);
        FactoryLocatorData.setLocatorColor(stack, color);
    }

    /**
     * Each call moves every entry a fraction amount of the way toward its target, so the easing
     * runs per frame. With amount 0.2, a newly hovered swatch goes 0 → 0.2 → 0.36 → 0.488, and a
     * swatch the cursor has left decays toward 0 the same way without reaching it exactly.
     */
    private void updateHoverProgress(float partialTick) {
        float amount = Mth.m_14036_(0.18F + partialTick * 0.04F, 0.12F, 0.34F);
        for (int i = 0; i < hoverProgress.length; i++) {
            float target = i == hoveredIndex ? 1.0F : 0.0F;
            hoverProgress[i] += (target - hoverProgress[i]) * amount;
        }
    }

    private void drawPanel(GuiGraphics graphics, int x, int y, float time) {
        // Draw order matters. The shadow, offset by (3,4), and the outer border two pixels outside
        // the panel come first. The body, the header (rows 1 to 23), the footer (the last 21 rows
        // inside the border) and a divider at row 25 follow, and the inner border is drawn last so
        // it sits on top.
        graphics.m_280509_(x + 3, y + 4, x + PANEL_WIDTH + 3, y + PANEL_HEIGHT + 4, PANEL_SHADOW);
        this.drawBorder(graphics, x - 2, y - 2, PANEL_WIDTH + 4, PANEL_HEIGHT + 4, PANEL_OUTER_BORDER);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_BACKGROUND);
        graphics.m_280509_(x + 1, y + 1, x + PANEL_WIDTH - 1, y + 24, PANEL_HEADER);
        graphics.m_280509_(x + 1, y + PANEL_HEIGHT - 22, x + PANEL_WIDTH - 1, y + PANEL_HEIGHT - 1, PANEL_FOOTER);
        graphics.m_280509_(x + 2, y + 25, x + PANEL_WIDTH - 2, y + 26, 0xFF3A3154);

        // Thin line sweeping back and forth across the header
        int shimmerX = x + 12 + (int) ((Mth.m_14031_(time * 0.05F) + 1.0F) * (PANEL_WIDTH - 28) / 2.0F);
        // The sweeping line uses selectedColor at alpha 128, so it follows the stored colour even
        // while another swatch is hovered.
        graphics.m_280509_(shimmerX, y + 2, shimmerX + 1, y + 23, applyAlpha(selectedColor, 128));

        this.drawBorder(graphics, x, y, PANEL_WIDTH, PANEL_HEIGHT, PANEL_BORDER);
    }

    private void drawPreview(GuiGraphics graphics, int panelX, int panelY, int previewColor, ColorChoice selected, float time) {
        int previewX = panelX + 18;
        int previewY = panelY + 34;
        int previewW = 188;
        int previewH = 18;

        graphics.m_280509_(previewX - 2, previewY - 2, previewX + previewW + 2, previewY + previewH + 2, 0xFF513D6A);
        graphics.m_280509_(previewX, previewY, previewX + previewW, previewY + previewH, 0xFF302640);

        for (int i = 0; i < previewW; i++) {
            // amount runs from 0 at the first column to 1 at the last (i / 187), fading from the
            // colour blended 0.06 toward black to the colour blended 0.48 toward white. Math.max
            // keeps the divisor at least 1 when previewW is 1.
            float amount = (float) i / Math.max(1, previewW - 1);
            graphics.m_280509_(previewX + i, previewY, previewX + i + 1, previewY + previewH,
                    0xFF000000 | blendColors(darken(previewColor, 0.06F), brighten(previewColor, 0.48F), amount));
        }

        this.drawBorder(graphics, previewX, previewY, previewW, previewH, applyAlpha(previewColor, 220));
        this.drawRing(graphics, previewX + previewW - 10, previewY + previewH / 2, 7, applyAlpha(previewColor, 210));
        graphics.m_280509_(previewX + previewW - 12, previewY + 7, previewX + previewW - 7, previewY + 12, 0xFF000000 | previewColor);

        // If selectedColor matches no palette entry, selected is the "Custom" choice from
        // selectedChoice, and that name is shown.
        String label = hoveredIndex >= 0 ? COLORS[hoveredIndex].name() : selected.name();
        int textColor = readableTextColor(previewColor);
        graphics.m_280056_(this.f_96547_, label, previewX + 8, previewY + 5, textColor, false);
    }

    private void drawSwatches(GuiGraphics graphics, int panelX, int panelY, float time) {
        for (int i = 0; i < COLORS.length; i++) {
            int centerX = swatchCenterX(panelX, i);
            int centerY = swatchCenterY(panelY, i);
            int color = COLORS[i].color();
            float hover = hoverProgress[i];
            // Selection is decided by RGB equality, so when the stored colour is not in the
            // palette no swatch is marked.
            boolean selected = color == selectedColor;
            float pulse = selected ? (Mth.m_14031_(time * 0.16F + i) + 1.0F) * 0.5F : 0.0F;
            // The base radius of 10 grows by up to 3 with hover and by 1 more when selected. A
            // fully hovered unselected swatch has radius 13, with a radius-15 rim circle behind
            // it.
            int radius = 10 + Math.round(hover * 3.0F) + (selected ? 1 : 0);

            int cellColor = selected ? applyAlpha(color, 245) : SWATCH_CELL;
            graphics.m_280509_(centerX - 12, centerY - 12, centerX + 13, centerY + 13, cellColor);

            // The 0.04 and 0.08 thresholds stop slowly decaying hover values from leaving faint
            // outlines and rings on swatches the cursor has left.
            if (hover > 0.04F && !selected) {
                this.drawBorder(graphics, centerX - 13, centerY - 13,
                        SWATCH_SIZE + 5, SWATCH_SIZE + 5, applyAlpha(0xF8F5FF, 120 + (int) (90.0F * hover)));
            }

            this.drawCircle(graphics, centerX, centerY, radius + 2, selected ? 0xFFF8F5FF : SWATCH_RIM);
            this.drawCircle(graphics, centerX, centerY, radius, 0xFF000000 | color);
            // A smaller brightened circle offset up and to the left, with a radius of at least 2,
            // drawn over the colour circle.
            this.drawCircle(graphics, centerX - 3, centerY - 4, Math.max(2, radius / 3), applyAlpha(brighten(color, 0.65F), 168));

            if (selected) {
                // The selected ring grows from radius 14 to at most 16 with pulse, matching the
                // corner ticks placed 16 pixels out.
                this.drawRing(graphics, centerX, centerY, 14 + (int) (pulse * 2.0F), applyAlpha(color, 230));
                this.drawCornerTicks(graphics, centerX, centerY, 16, 0xFFF8F5FF);
            } else if (hover > 0.08F) {
                this.drawRing(graphics, centerX, centerY, 13 + (int) (hover * 2.0F), applyAlpha(0xF8F5FF, (int) (120.0F * hover)));
            }
        }
    }

    private ColorChoice selectedChoice() {
        for (ColorChoice choice : COLORS) {
            if (choice.color() == selectedColor) {
                return choice;
            }
        }

        // Stored colours outside the palette get a transient "Custom" entry rather than null, so
        // callers can always read a name.
        return new ColorChoice("Custom", selectedColor);
    }

    private int getHoveredIndex(double mouseX, double mouseY) {
        int panelX = this.f_96543_ / 2 - 112;
        int panelY = this.f_96544_ / 2 - 92;

        for (int i = 0; i < COLORS.length; i++) {
            int centerX = swatchCenterX(panelX, i);
            int centerY = swatchCenterY(panelY, i);
            // The hit box reaches 16 pixels (11 + 5) each way from the centre, 33 pixels across,
            // while centres are 30 apart. Neighbouring boxes therefore overlap by three pixels,
            // and the lower index wins because the loop returns the first match.
            if (Math.abs(mouseX - centerX) <= SWATCH_SIZE / 2.0 + 5.0
                    && Math.abs(mouseY - centerY) <= SWATCH_SIZE / 2.0 + 5.0) {
                return i;
            }
        }

        return -1;
    }

    private static int swatchCenterX(int panelX, int index) {
        // gridWidth is the distance from the first to the last column centre, 5 × 30 = 150, so the
        // first column's centre sits 37 pixels in (112 − 75). Index 7 is column 1, giving panelX +
        // 67.
        int gridWidth = (COLUMNS - 1) * SWATCH_STEP;
        return panelX + PANEL_WIDTH / 2 - gridWidth / 2 + (index % COLUMNS) * SWATCH_STEP;
    }

    private static int swatchCenterY(int panelY, int index) {
        // Rows start 72 pixels below the panel top and step by 30. Index 7 is row 1, giving panelY
        // + 102; the fourth row sits at panelY + 162.
        return panelY + 72 + (index / COLUMNS) * SWATCH_STEP;
    }

    private float screenTime(float partialTick) {
        // Uses f_91073_'s m_46467_ value plus partialTick when it is available. Otherwise the wall
        // clock in milliseconds, wrapped every 100000 ms and divided by 50, gives one unit per 50
        // ms in the range 0 to 2000.
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            return (float) f_96541_.f_91073_.m_46467_() + partialTick;
        }

        return (System.currentTimeMillis() % 100_000L) / 50.0F;
    }

    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Four one-pixel edges inside the box: top, bottom, left and right.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    private static void drawCornerTicks(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        // Draws six-pixel L-shaped marks at each corner of a square reaching radius pixels from
        // the centre. The max edges add 1, so the marks include the row and column at centre +
        // radius.
        int minX = centerX - radius;
        int maxX = centerX + radius;
        int minY = centerY - radius;
        int maxY = centerY + radius;

        graphics.m_280509_(minX, minY, minX + 6, minY + 1, color);
        graphics.m_280509_(minX, minY, minX + 1, minY + 6, color);
        graphics.m_280509_(maxX - 5, minY, maxX + 1, minY + 1, color);
        graphics.m_280509_(maxX, minY, maxX + 1, minY + 6, color);
        graphics.m_280509_(minX, maxY, minX + 6, maxY + 1, color);
        graphics.m_280509_(minX, maxY - 5, minX + 1, maxY + 1, color);
        graphics.m_280509_(maxX - 5, maxY, maxX + 1, maxY + 1, color);
        graphics.m_280509_(maxX, maxY - 5, maxX + 1, maxY + 1, color);
    }

    private static void drawRing(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        // Each row draws only the part of the disc of radius lying outside the disc of radius
        // inner, giving a wall about two pixels thick. For radius 7, inner is 5: row 6 is a solid
        // span of ±3 (sqrt 13), while row 0 draws columns −7 to −6 and 6 to 7.
        int inner = Math.max(1, radius - 2);
        for (int y = -radius; y <= radius; y++) {
            int outerSpan = (int) Math.sqrt(radius * radius - y * y);
            if (Math.abs(y) > inner) {
                graphics.m_280509_(centerX - outerSpan, centerY + y, centerX + outerSpan + 1, centerY + y + 1, color);
            } else {
                int innerSpan = (int) Math.sqrt(inner * inner - y * y);
                graphics.m_280509_(centerX - outerSpan, centerY + y, centerX - innerSpan, centerY + y + 1, color);
                graphics.m_280509_(centerX + innerSpan + 1, centerY + y, centerX + outerSpan + 1, centerY + y + 1, color);
            }
        }
    }

    private static void drawCircle(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        // A zero alpha byte would show nothing, so the scanlines are skipped; callers therefore
        // pass colours with alpha set.
        if (color >>> 24 == 0) {
            return;
        }

        for (int y = -radius; y <= radius; y++) {
            // The half-width of each scanline comes from the circle equation, truncated. For
            // radius 10 and row 6 it is 8, covering 17 pixels.
            int xSpan = (int) Math.sqrt(radius * radius - y * y);
            graphics.m_280509_(centerX - xSpan, centerY + y, centerX + xSpan + 1, centerY + y + 1, color);
        }
    }

    private static int applyAlpha(int rgb, int alpha) {
        // Masking rgb to its low 24 bits drops any alpha already present, so the alpha argument
        // alone decides the top byte.
        return Mth.m_14045_(alpha, 0, 255) << 24 | rgb & 0x00FFFFFF;
    }

    private static int brighten(int color, float amount) {
        return blendColors(color, 0xFFFFFF, amount);
    }

    private static int darken(int color, float amount) {
        return blendColors(color, 0x000000, amount);
    }

    /**
     * Works on the three colour channels separately and returns a value with no alpha byte, which
     * is why callers OR in 0xFF000000 or use applyAlpha.
     */
    private static int blendColors(int first, int second, float amount) {
        float blend = Mth.m_14036_(amount, 0.0F, 1.0F);
        int r = Mth.m_269140_(blend, first >> 16 & 0xFF, second >> 16 & 0xFF);
        int g = Mth.m_269140_(blend, first >> 8 & 0xFF, second >> 8 & 0xFF);
        int b = Mth.m_269140_(blend, first & 0xFF, second & 0xFF);
        return r << 16 | g << 8 | b;
    }

    // Weighted brightness check: dark text on light colours, light text otherwise
    private static int readableTextColor(int color) {
        int r = color >> 16 & 0xFF;
        int g = color >> 8 & 0xFF;
        int b = color & 0xFF;
        // The weights 3, 5 and 2 sum to 10, so the threshold 1540 means a weighted mean above 154.
        // White 0xF2F5FF scores 726 + 1225 + 510 = 2461 and gets dark text; Amethyst 0x9B5CFF
        // scores 465 + 460 + 510 = 1435 and gets light text.
        return r * 3 + g * 5 + b * 2 > 1540 ? 0xFF101018 : 0xFFF8F5FF;
    }

    /**
     * Pairs a display name with an RGB colour that has no alpha byte.
     */
    private record ColorChoice(String name, int color) {
    }
}
