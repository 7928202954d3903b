/*
 * Shows a client-side view of a factory scanner snapshot in two modes: a selector of network cards
 * with totals, and a machine view with network tabs, a filterable machine list and a details panel
 * for the chosen machine. Everything is drawn on a fixed-size canvas that is scaled around the
 * screen centre. The click and scroll handlers map the mouse back through the same scale and
 * rebuild the same rectangles that the render methods draw, so any layout change must be made in
 * both places. selectedNetwork and selectedMachine are positions in the current snapshot's lists
 * and are remapped when updateSnapshot swaps the data in. A rename dialog takes all input while
 * isRenaming() holds, and stores names through FactoryScannerNetworkNames. Closing is animated:
 * beginClose marks the screen as closing, and m_86600_ finishes the close once CLOSE_ANIMATION_MS
 * has passed.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.scanner.FactoryScannerSnapshot;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ServerboundFactoryScannerRefreshPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The view mode depends only on selectedNetwork: -1 renders the selector and any valid position
 * renders the machine view. Coordinates inside the canvas equal screen coordinates when the canvas
 * scale is 1, because every scale pivots on the screen centre.
 */
@OnlyIn(Dist.CLIENT)
public class FactoryScannerScreen extends Screen {
    /**
     * Translucent black drawn over the whole screen behind the panels; SHADOW is the lighter drop
     * shadow under each panel.
     */
    private static final int BACKDROP = 0x78000000;
    private static final int SHADOW = 0x66000000;

    /**
     * Panel palette in ARGB with a full alpha byte; when translucency is needed, applyAlpha swaps
     * in a new alpha and keeps the RGB.
     */
    private static final int ANDESITE_DARK = 0xFF2C2C2D;
    private static final int ANDESITE = 0xFF51504D;
    private static final int ANDESITE_LIGHT = 0xFF878178;
    private static final int BRASS_DARK = 0xFF6B431B;
    private static final int BRASS = 0xFFD0964A;
    private static final int BRASS_LIGHT = 0xFFFFD780;
    private static final int CARD = 0xFFE2C58A;
    private static final int CARD_DARK = 0xFF8A6834;
    private static final int TEXT_DARK = 0xFF201A14;
    private static final int TEXT_SOFT = 0xFFEFE5CC;

    /**
     * Status colours used by networkStatusColor and machineStateColor; BLUE is used only for
     * blocked machines.
     */
    private static final int STABLE = 0xFF68B970;
    private static final int IDLE = 0xFFC99A45;
    private static final int OVERSTRESSED = 0xFFD85C4A;
    private static final int BLUE = 0xFF6AA2C8;

    /**
     * Canvas sizes in canvas pixels for the selector and the machine view; canvasFitScale shrinks
     * the canvas when the screen is smaller than these plus the margin.
     */
    private static final int SELECTOR_W = 430;
    private static final int SELECTOR_H = 288;
    private static final int MACHINE_W = 500;
    private static final int MACHINE_H = 310;
    /**
     * Row pitch is CARD_H + 8 = 78 for network cards and MACHINE_ENTRY_H + 6 = 54 for machine
     * entries; the hit tests divide by these same pitches.
     */
    private static final int CARD_H = 70;
    private static final int MACHINE_ENTRY_H = 48;
    /**
     * Pixels scrolled per unit of wheel delta in m_6050_.
     */
    private static final int SCROLL_SPEED = 18;
    private static final int SEARCH_H = 18;
    private static final int RENAME_ICON_SIZE = 14;
    private static final int RENAME_DIALOG_W = 238;
    private static final int RENAME_DIALOG_H = 104;
    private static final int SELECTOR_MARGIN = 24;
    private static final int MACHINE_MARGIN = 18;
    /**
     * Durations in milliseconds, compared against differences of Util.m_137550_() timestamps.
     */
    private static final long OPEN_ANIMATION_MS = 135L;
    private static final long CLOSE_ANIMATION_MS = 95L;
    private static final long TAB_ANIMATION_MS = 125L;

    /**
     * Eased hover amounts for animated rows. Network cards use the network's list position as the
     * key, tabs use 2000 plus that position, and machines use the machine position. Entries are
     * only ever added or updated, so a key keeps its last value across snapshot updates.
     */
    private final Map<Integer, Float> networkHover = new HashMap<>();
    private final Map<Integer, Float> machineHover = new HashMap<>();
    /**
     * Replaced as a whole by updateSnapshot; every index field below refers into this object's
     * lists.
     */
    private FactoryScannerSnapshot snapshot;
    /**
     * -1 means the selector view. selectedMachine is a position in the selected network's full
     * machines() list, not in the filtered list, and -1 means no machine is focused.
     */
    private int selectedNetwork = -1;
    private int selectedMachine = -1;
    /**
     * tick advances once per client tick and drives the gear spin and button pulse; revealTick
     * restarts the typewriter heading whenever it is set to 0.
     */
    private int tick;
    private int revealTick;
    /**
     * Counts down each tick; while it is above zero the refresh button border pulses.
     */
    private int refreshPulse;
    /**
     * Set once by beginClose; after that the open animation runs backwards and m_86600_ ends the
     * screen.
     */
    private boolean closing;
    private long openedAtMs;
    private long closingAtMs;
    /**
     * Start time of the last switch between views or between networks; the tab slide and the input
     * lock both measure from it.
     */
    private long transitionStartedAtMs;
    /**
     * Scroll offsets in canvas pixels, clamped to 0..max whenever content or filters change.
     */
    private double networkScroll;
    private double machineScroll;
    private float refreshHover;
    private float backHover;
    private float highlightHover;
    private EditBox networkSearchBox;
    private EditBox machineSearchBox;
    private EditBox renameBox;
    /**
     * Mirror the search box text through the responders installed when each box is created; an
     * empty string means no filter.
     */
    private String networkSearch = "";
    private String machineSearch = "";
    /**
     * Target of the rename dialog. renameBox is non-null only while a dialog is open, and
     * isRenaming() also checks that both indexes still fit the current snapshot.
     */
    private RenameKind renameKind = RenameKind.NONE;
    private int renamingNetwork = -1;
    private int renamingMachine = -1;
    /**
     * Total scale currently applied to the pose stack while the canvas is drawn;
     * enableCanvasScissor uses it to turn canvas rectangles into screen rectangles. It is 1
     * outside m_88315_'s canvas pass.
     */
    private float activeCanvasScale = 1.0F;
    /**
     * Cleared at the start of every frame and set by renderMachineEntries, so the tooltip is drawn
     * only after the canvas pass and in unscaled screen coordinates.
     */
    private FactoryScannerSnapshot.MachineSnapshot hoveredMachine;

    /**
     * The open animation and the tab clock both start at construction time; the selector view
     * starts because selectedNetwork is -1.
     */
    public FactoryScannerScreen(FactoryScannerSnapshot snapshot) {
        super(Component.m_237115_("gui.apokinetics.factory_scanner.title"));
        this.snapshot = snapshot;
        this.openedAtMs = Util.m_137550_();
        this.transitionStartedAtMs = this.openedAtMs;
        playOpenSound();
    }

    /**
     * Keeps the user's place when new data arrives. It remembers the selected network by its
     * index() number rather than its list position, then finds that number in the new list. For
     * example, if the network numbered 3 was at position 2 and now sits at position 0,
     * selectedNetwork becomes 0. If the number is gone, the screen falls back to the selector.
     */
    public void updateSnapshot(FactoryScannerSnapshot snapshot) {
        int selectedNetworkNumber = selectedNetworkSnapshot() == null ? -1 : selectedNetworkSnapshot().index();
        this.snapshot = snapshot;
        this.selectedNetwork = -1;
        // Index numbers of 0 or below are never searched, so such a selection always returns to
        // the selector view.
        if (selectedNetworkNumber > 0) {
            for (int i = 0; i < snapshot.networks().size(); i++) {
                if (snapshot.networks().get(i).index() == selectedNetworkNumber) {
                    this.selectedNetwork = i;
                    break;
                }
            }
        }
        // The machine selection is kept by position and held within -1 and the last position. For
        // example, with position 7 selected and 5 machines in the new network it becomes 4; with
        // no machines it becomes -1.
        if (this.selectedNetwork >= 0 && this.selectedNetwork < snapshot.networks().size()) {
            this.selectedMachine = Mth.m_14045_(this.selectedMachine, -1,
                    snapshot.networks().get(this.selectedNetwork).machines().size() - 1);
        } else {
            this.selectedMachine = -1;
            this.machineScroll = 0;
        }
        // Scrolls are re-clamped against the new content under the current search filters, so a
        // shorter list cannot leave the view scrolled past its end.
        this.networkScroll = Mth.m_14045_((int) this.networkScroll, 0, maxNetworkScroll());
        this.machineScroll = Mth.m_14045_((int) this.machineScroll, 0, maxMachineScroll());
        // Pulses the refresh button slightly less than a click does and replays the heading reveal
        // so the user sees that new data arrived.
        this.refreshPulse = 12;
        this.revealTick = 0;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        // Counters grow without bound; they feed only animations.
        tick++;
        revealTick++;
        if (refreshPulse > 0) refreshPulse--;
        // Checked once per tick, so the screen closes on the first tick after the close animation
        // ends, up to one tick late. The call is skipped when f_96541_ is null.
        if (closing && Util.m_137550_() - closingAtMs >= CLOSE_ANIMATION_MS && this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    @Override
    public void m_280273_(GuiGraphics graphics) {
        // Fills the full f_96543_ by f_96544_ area with BACKDROP.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, BACKDROP);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws in a fixed order: backdrop, the canvas scaled by the fit scale, then the tooltip
        // and rename dialog in raw screen space so they are never scaled or clipped with the
        // canvas.
        m_280273_(graphics);
        float open = openProgress(partialTick);
        float fit = canvasFitScale();
        // The mouse is converted with the full scale (fit times open animation). The canvas pass
        // applies the fit scale here and the animation scale inside renderCanvasAnimation, so the
        // product matches what is drawn.
        float scale = fit * canvasAnimationScale(open);
        int canvasMouseX = Mth.m_14107_(toCanvasX(mouseX, scale));
        int canvasMouseY = Mth.m_14107_(toCanvasY(mouseY, scale));
        hoveredMachine = null;
        // Seeded with the fit scale so the nested renderCanvasAnimation can multiply its own
        // factor onto it for scissor math.
        activeCanvasScale = fit;
        renderScaledAt(graphics, this.f_96543_ / 2, this.f_96544_ / 2, fit, () -> {
            if (selectedNetwork < 0) {
                renderSelector(graphics, canvasMouseX, canvasMouseY, partialTick, open);
            } else {
                renderMachineList(graphics, canvasMouseX, canvasMouseY, partialTick, open);
            }
        });
        activeCanvasScale = 1.0F;
        // No tooltip while the rename dialog is up, because the dialog covers the list.
        if (hoveredMachine != null && !isRenaming()) {
            renderMachineTooltip(graphics, hoveredMachine, mouseX, mouseY);
        }
        renderRenameDialog(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the selector panel centred on the canvas. The refresh rectangle and the list geometry
     * here are rebuilt by m_6375_ and m_6050_ for hit-testing, so offsets must change together.
     */
    private void renderSelector(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, float open) {
        int panelW = SELECTOR_W;
        int panelH = SELECTOR_H;
        int x = this.f_96543_ / 2 - panelW / 2;
        int y = this.f_96544_ / 2 - panelH / 2;
        // Grows from 94% to 100% as the open animation runs; canvasAnimationScale returns the same
        // factor for input.
        renderCanvasAnimation(graphics, 0.94F + open * 0.06F, () -> {
            drawScannerPanel(graphics, x, y, panelW, panelH, partialTick, true);
            drawHeader(graphics, x, y, panelW, partialTick,
                    Component.m_237115_("gui.apokinetics.factory_scanner.title"),
                    Component.m_237110_("gui.apokinetics.factory_scanner.subtitle", snapshot.detectedMachines(), snapshot.radius()));

            // Refresh button rectangle: 84 px in from the right edge, 64 by 18, the same rectangle
            // that m_6375_ tests.
            int refreshX = x + panelW - 84;
            int refreshY = y + 14;
            refreshHover = hoverAmount(refreshHover,
                    isInside(mouseX, mouseY, refreshX, refreshY, 64, 18), partialTick);
            drawTinyButton(graphics, refreshX, refreshY, 64, 18,
                    Component.m_237115_("gui.apokinetics.factory_scanner.refresh"), refreshHover, refreshPulse > 0);

            int summaryY = y + 44;
            // Totals span every network in the snapshot and ignore the search filter.
            drawSummaryStrip(graphics, x + 18, summaryY, panelW - 36, 30,
                    aggregateMachines(), aggregatePowered(), aggregateIdle(), aggregateAverageRpm());

            // With no networks the search box is never drawn here, so networkSearchBox can still
            // be null; the input handlers check for that.
            if (snapshot.networks().isEmpty()) {
                renderEmptyState(graphics, x + 22, y + 94, panelW - 44, panelH - 116, partialTick);
                return;
            }

            // Uses the same selectorSearchY, selectorListY and selectorListH helpers as the input
            // code, so both agree on where the list lies.
            int listX = x + 18;
            int searchY = selectorSearchY();
            int listY = selectorListY();
            int listW = panelW - 36;
            int listH = selectorListH();
            renderSearchBox(graphics, networkSearchBox(listX, searchY, listW), mouseX, mouseY, partialTick);
            renderNetworkCards(graphics, mouseX, mouseY, partialTick, listX, listY, listW, listH);
        });
    }

    /**
     * Draws the machine view: a 122 px tab column on the left, a 150 px details column on the
     * right and the machine list between them with 10 px gaps. With MACHINE_W 500 the list is 500
     * - 122 - 150 - 46 = 182 px wide.
     */
    private void renderMachineList(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, float open) {
        FactoryScannerSnapshot.NetworkSnapshot network = selectedNetworkSnapshot();
        // If the selected position no longer exists, the selection is dropped and this frame draws
        // the selector instead.
        if (network == null) {
            selectedNetwork = -1;
            renderSelector(graphics, mouseX, mouseY, partialTick, open);
            return;
        }

        int panelW = MACHINE_W;
        int panelH = MACHINE_H;
        int x = this.f_96543_ / 2 - panelW / 2;
        int y = this.f_96544_ / 2 - panelH / 2;
        // Tab progress runs from 0 to 1 over TAB_ANIMATION_MS from transitionStartedAtMs, eased by
        // the smootherstep curve.
        float tab = ease(Mth.m_14036_((Util.m_137550_() - transitionStartedAtMs) / (float) TAB_ANIMATION_MS,
                0.0F, 1.0F));
        renderCanvasAnimation(graphics, 0.95F + open * 0.05F, () -> {
            drawScannerPanel(graphics, x, y, panelW, panelH, partialTick, false);
            drawHeader(graphics, x, y, panelW, partialTick, networkTitle(network),
                    Component.m_237110_("gui.apokinetics.factory_scanner.network_subtitle",
                            network.machineCount(), formatRpm(network.averageRpm())));

            int backX = x + 14;
            int backY = y + 14;
            backHover = hoverAmount(backHover,
                    isInside(mouseX, mouseY, backX, backY, 54, 18), partialTick);
            drawTinyButton(graphics, backX, backY, 54, 18,
                    Component.m_237115_("gui.apokinetics.factory_scanner.back"), backHover, false);

            int refreshX = x + panelW - 84;
            int refreshY = y + 14;
            refreshHover = hoverAmount(refreshHover,
                    isInside(mouseX, mouseY, refreshX, refreshY, 64, 18), partialTick);
            drawTinyButton(graphics, refreshX, refreshY, 64, 18,
                    Component.m_237115_("gui.apokinetics.factory_scanner.refresh"), refreshHover, refreshPulse > 0);

            int tabsX = x + 14;
            int tabsY = y + 48;
            int tabsW = 122;
            int tabsH = panelH - 64;
            int listX = tabsX + tabsW + 10;
            int listW = panelW - tabsW - 150 - 46;
            int detailsX = x + panelW - 150 - 16;
            // Side columns slide in from the edges while the tab transition runs
            int offsetX = Math.round((1.0F - tab) * 14.0F);
            // Only the drawing is shifted: m_6375_ tests the unshifted rectangles, but it ignores
            // clicks while isTabTransitioning() holds, so the offset never moves a click target.
            renderNetworkTabs(graphics, mouseX, mouseY, partialTick, tabsX - offsetX, tabsY, tabsW, tabsH);
            renderMachineEntries(graphics, mouseX, mouseY, partialTick, listX - offsetX, tabsY, listW, tabsH, network);

            renderDetailsPanel(graphics, mouseX, mouseY, partialTick, detailsX + offsetX, tabsY, 150, tabsH,
                    focusedMachine(network));
        });
    }

    /**
     * Draws filtered network cards in a clipped, scrollable column. Content height is rows times
     * 78 minus the last gap; for example, 3 cards give 226 px against the 166 px list, so
     * scrolling is clamped to 0..60. Cards fully outside the viewport are skipped, and hovered
     * cards grow by up to 1.6% around their centre.
     */
    private void renderNetworkCards(GuiGraphics graphics, int mouseX, int mouseY, float partialTick,
                                    int x, int y, int width, int height) {
        List<Integer> networks = filteredNetworkIndexes();
        int contentHeight = networks.isEmpty() ? 0 : networks.size() * (CARD_H + 8) - 8;
        // Clamped again on every frame because the filter can change between frames.
        networkScroll = Mth.m_14045_((int) networkScroll, 0, Math.max(0, contentHeight - height));
        enableCanvasScissor(graphics, x, y, x + width, y + height);
        int drawY = y - (int) networkScroll;
        for (int row = 0; row < networks.size(); row++) {
            int networkIndex = networks.get(row);
            FactoryScannerSnapshot.NetworkSnapshot network = snapshot.networks().get(networkIndex);
            int cardY = drawY + row * (CARD_H + 8);
            // Skips cards that lie entirely above or below the visible strip; partly visible ones
            // are drawn and clipped.
            if (cardY + CARD_H < y || cardY > y + height) continue;
            boolean hovered = isInside(mouseX, mouseY, x, cardY, width, CARD_H);
            float hover = hoverProgress(networkHover, networkIndex, hovered, partialTick);
            renderScaledAt(graphics, x + width / 2.0F, cardY + CARD_H / 2.0F, 1.0F + hover * 0.016F,
                    () -> drawNetworkCard(graphics, network, x, cardY, width, CARD_H, hover,
                            mouseX, mouseY));
        }
        // Ends the clip before the scrollbar, which sits 4 px right of the list outside the
        // clipped area.
        graphics.m_280618_();
        drawScrollbar(graphics, x + width + 4, y, height, contentHeight, (int) networkScroll);
    }

    /**
     * Draws one network card as layered rectangles: offset shadow, body, lighter top band, darker
     * bottom band, border, and a status stripe on the left. The title is cut at 6 px before the
     * rename icon, which is placed at width - 110 so it clears the 74 px status pill at width -
     * 90. The four metrics sit in 78 px columns starting at x + 40.
     */
    private void drawNetworkCard(GuiGraphics graphics, FactoryScannerSnapshot.NetworkSnapshot network,
                                 int x, int y, int width, int height, float hover, int mouseX, int mouseY) {
        int statusColor = networkStatusColor(network.status());
        graphics.m_280509_(x + 3, y + 4, x + width + 3, y + height + 4, applyAlpha(0x000000, 65));
        graphics.m_280509_(x, y, x + width, y + height, CARD);
        graphics.m_280509_(x, y, x + width, y + 8, brighten(CARD, 16));
        graphics.m_280509_(x, y + height - 7, x + width, y + height, CARD_DARK);
        drawBorder(graphics, x, y, width, height, hover > 0.05F ? BRASS_LIGHT : BRASS_DARK);
        graphics.m_280509_(x, y, x + 5, y + height, statusColor);
        // Each card's gear is phase-shifted by its network index so neighbouring cards do not spin
        // in step.
        drawMiniGear(graphics, x + 20, y + 20, 11, tick * 0.08F + network.index(), applyAlpha(BRASS_DARK, 225));
        drawRivetLine(graphics, x + width - 11, y + 12, 6, false);

        int renameX = cardRenameX(x, width);
        int renameY = cardRenameY(y);
        drawTrimmed(graphics, networkTitle(network), x + 40, y + 10, renameX - x - 46, TEXT_DARK, false);
        drawRenameIcon(graphics, renameX, renameY,
                isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE));
        drawStatusPill(graphics, x + width - 90, y + 9, 74, network.status());
        int rowY = y + 30;
        drawMetric(graphics, x + 40, rowY, Component.m_237115_("gui.apokinetics.factory_scanner.total"),
                Integer.toString(network.machineCount()), 78);
        drawMetric(graphics, x + 118, rowY, Component.m_237115_("gui.apokinetics.factory_scanner.powered"),
                Integer.toString(network.poweredCount()), 78);
        drawMetric(graphics, x + 196, rowY, Component.m_237115_("gui.apokinetics.factory_scanner.idle"),
                Integer.toString(network.idleCount()), 78);
        drawMetric(graphics, x + 274, rowY, Component.m_237115_("gui.apokinetics.factory_scanner.avg_rpm"),
                formatRpm(network.averageRpm()), 78);
        Component stress = stressSummary(network.stressUsed(), network.stressCapacity());
        drawTrimmed(graphics, stress, x + 40, y + 54, width - 54, TEXT_DARK, false);
    }

    /**
     * Draws the network tab column in the machine view. It does not scroll: rows are 28 px apart
     * starting 46 px down, and drawing stops once a row would reach within 4 px of the bottom.
     * With the 246 px column that allows seven rows. m_6375_ and networkTabRenameIndexAt use the
     * same cutoff, so networks past it can only be reached by searching.
     */
    private void renderNetworkTabs(GuiGraphics graphics, int mouseX, int mouseY, float partialTick,
                                   int x, int y, int width, int height) {
        drawInsetPanel(graphics, x, y, width, height, applyAlpha(ANDESITE_DARK, 240));
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.apokinetics.factory_scanner.networks"),
                x + 8, y + 7, TEXT_SOFT, false);
        // The same networkSearchBox instance is used here and in the selector; networkSearchBox
        // moves it to this column each frame.
        renderSearchBox(graphics, networkSearchBox(x + 7, y + 22, width - 14), mouseX, mouseY, partialTick);
        List<Integer> networks = filteredNetworkIndexes();
        int tabY = y + 46;
        for (int row = 0; row < networks.size(); row++) {
            int networkIndex = networks.get(row);
            FactoryScannerSnapshot.NetworkSnapshot network = snapshot.networks().get(networkIndex);
            int rowY = tabY + row * 28;
            if (rowY + 24 > y + height - 4) break;
            boolean selected = networkIndex == selectedNetwork;
            boolean hovered = isInside(mouseX, mouseY, x + 6, rowY, width - 12, 22);
            // Tab hover states share the card map, offset so the keys don't collide
            float hover = hoverProgress(networkHover, 2000 + networkIndex, hovered || selected, partialTick);
            // The selected tab is solid brass, and other tabs move up to 35% toward brass as their
            // hover eases in.
            int fill = selected ? BRASS : blend(ANDESITE, BRASS, hover * 0.35F);
            graphics.m_280509_(x + 6, rowY, x + width - 6, rowY + 22, fill);
            graphics.m_280509_(x + 7, rowY + 1, x + width - 7, rowY + 3, brighten(fill, 20));
            drawBorder(graphics, x + 6, rowY, width - 12, 22, selected ? BRASS_LIGHT : ANDESITE_LIGHT);
            graphics.m_280509_(x + 8, rowY + 3, x + 11, rowY + 19, networkStatusColor(network.status()));
            int renameX = tabRenameX(x, width);
            int renameY = tabRenameY(rowY);
            drawTrimmed(graphics, networkTitle(network), x + 16, rowY + 7, renameX - x - 19, TEXT_DARK, false);
            drawRenameIcon(graphics, renameX, renameY,
                    isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE));
        }
    }

    /**
     * Draws the machine list for one network: a header, the machine search box, then a clipped,
     * scrollable column 46 px below the top with height - 50 px of space (196 px in this layout).
     * With 5 matching machines the content is 5 * 54 - 6 = 264 px, so scrolling is clamped to
     * 0..68.
     */
    private void renderMachineEntries(GuiGraphics graphics, int mouseX, int mouseY, float partialTick,
                                      int x, int y, int width, int height,
                                      FactoryScannerSnapshot.NetworkSnapshot network) {
        drawInsetPanel(graphics, x, y, width, height, applyAlpha(0x181511, 225));
        int headerY = y + 7;
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.apokinetics.factory_scanner.machines"),
                x + 8, headerY, TEXT_SOFT, false);
        renderSearchBox(graphics, machineSearchBox(x + 7, y + 22, width - 14), mouseX, mouseY, partialTick);
        int listY = y + 46;
        int listH = height - 50;
        List<Integer> machines = filteredMachineIndexes(network);
        int contentHeight = machines.isEmpty() ? 0 : machines.size() * (MACHINE_ENTRY_H + 6) - 6;
        machineScroll = Mth.m_14045_((int) machineScroll, 0, Math.max(0, contentHeight - listH));
        enableCanvasScissor(graphics, x + 3, listY, x + width - 3, listY + listH);

        int drawY = listY - (int) machineScroll;
        for (int row = 0; row < machines.size(); row++) {
            int machineIndex = machines.get(row);
            FactoryScannerSnapshot.MachineSnapshot machine = network.machines().get(machineIndex);
            int rowY = drawY + row * (MACHINE_ENTRY_H + 6);
            if (rowY + MACHINE_ENTRY_H < listY || rowY > listY + listH) continue;
            // Hover needs the pointer inside both the row and the visible list, so the clipped
            // parts of partly scrolled rows do not react.
            boolean hovered = isInside(mouseX, mouseY, x + 6, rowY, width - 12, MACHINE_ENTRY_H)
                    && isInside(mouseX, mouseY, x + 3, listY, width - 6, listH);
            // Compares against the machine's position in machines(), so the highlight follows the
            // machine when the filter reorders rows.
            boolean selected = machineIndex == selectedMachine;
            float hover = hoverProgress(machineHover, machineIndex, hovered || selected, partialTick);
            renderScaledAt(graphics, x + width / 2.0F, rowY + MACHINE_ENTRY_H / 2.0F, 1.0F + hover * 0.016F,
                    () -> drawMachineEntry(graphics, machine, x + 6, rowY, width - 12, MACHINE_ENTRY_H,
                            selected, hover, mouseX, mouseY));
            // The last hovered row drawn wins; it feeds the tooltip drawn after the canvas pass.
            if (hovered) hoveredMachine = machine;
        }
        graphics.m_280262_();
        graphics.m_280618_();
        drawScrollbar(graphics, x + width - 6, listY, listH, contentHeight, (int) machineScroll);
    }

    /**
     * Draws one machine row. A right column 74 px wide holds the RPM value and the state lozenge.
     * The rename icon sits just left of that column, and the name and process texts stop 8 px
     * before the icon. When the entry groups several blocks, the name is wrapped in a count
     * format.
     */
    private void drawMachineEntry(GuiGraphics graphics, FactoryScannerSnapshot.MachineSnapshot machine,
                                  int x, int y, int width, int height, boolean selected, float hover,
                                  int mouseX, int mouseY) {
        int fill = selected ? 0xFFE7B96A : blend(0xFFB99358, CARD, hover * 0.55F);
        graphics.m_280509_(x + 2, y + 3, x + width + 2, y + height + 3, applyAlpha(0x000000, 60));
        graphics.m_280509_(x, y, x + width, y + height, fill);
        graphics.m_280509_(x, y, x + width, y + 5, brighten(fill, 16));
        drawBorder(graphics, x, y, width, height, selected ? BRASS_LIGHT : CARD_DARK);
        graphics.m_280509_(x, y, x + 4, y + height, machineStateColor(machine.state()));
        ItemStack icon = iconFor(machine);
        graphics.m_280480_(icon, x + 12, y + 12);

        Component name = machineTitle(machine);
        if (machine.count() > 1) {
            name = Component.m_237110_("gui.apokinetics.factory_scanner.machine_count", name, machine.count());
        }
        int renameX = machineRenameX(x, width);
        int renameY = machineRenameY(y);
        int textX = x + 34;
        int textW = Math.max(0, renameX - textX - 8);
        drawTrimmed(graphics, name, textX, y + 8, textW, TEXT_DARK, false);
        drawTrimmed(graphics, Component.m_237115_(machine.processKey()), textX, y + 21, textW - 4, 0xFF3B2B1B,
                false);
        // Repaints the row fill behind the rename icon column, from 6 px below the top to 6 px
        // above the bottom, before the icon is drawn on it.
        graphics.m_280509_(renameX - 4, y + 6, renameX + RENAME_ICON_SIZE + 4, y + height - 6, fill);
        drawRenameIcon(graphics, renameX, renameY,
                isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE));

        Component rpm = Component.m_237110_("gui.apokinetics.factory_scanner.rpm_value",
                formatRpm(machine.rpm()));
        drawTrimmed(graphics, rpm, x + width - 74, y + 8, 66, TEXT_DARK, false);
        drawStatusLozenge(graphics, x + width - 74, y + 25, 66, machine.state());
    }

    /**
     * Fills the right-hand details column for the focused machine, or a placeholder when none is
     * focused. Lines stack downward through drawDetailLine, which returns the next y. Optional
     * lines appear only when their data is present: capacity above zero, progress at zero or more,
     * item slots, fluid tanks, a non-blank heat key, or redstone power. The text area is clipped 4
     * px above the highlight button, so lines that overflow are hidden instead of covering the
     * button.
     */
    private void renderDetailsPanel(GuiGraphics graphics, int mouseX, int mouseY, float partialTick,
                                    int x, int y, int width, int height,
                                    FactoryScannerSnapshot.MachineSnapshot machine) {
        drawInsetPanel(graphics, x, y, width, height, applyAlpha(ANDESITE_DARK, 238));
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.apokinetics.factory_scanner.details"),
                x + 8, y + 7, TEXT_SOFT, false);
        drawMiniGear(graphics, x + width - 20, y + 16, 8, -tick * 0.09F, applyAlpha(BRASS, 210));

        int contentX = x + 10;
        int contentY = y + 30;
        int contentW = width - 20;
        int buttonY = y + height - 28;
        if (machine == null) {
            // Keeps easing the highlight hover back to 0 while no machine is focused, so it does
            // not flash when one is picked.
            highlightHover = hoverAmount(highlightHover, false, partialTick);
            drawWrapped(graphics, Component.m_237115_("gui.apokinetics.factory_scanner.details_empty"),
                    contentX, contentY, contentW, 0xFFD8CCB7);
            return;
        }

        enableCanvasScissor(graphics, x + 6, y + 25, x + width - 6, buttonY - 4);
        graphics.m_280480_(iconFor(machine), contentX, contentY);
        drawTrimmed(graphics, machineTitle(machine), contentX + 22, contentY + 2, contentW - 24,
                TEXT_SOFT, false);
        drawTrimmed(graphics, Component.m_237115_(machine.diagnosisKey()).m_130940_(ChatFormatting.GOLD),
                contentX, contentY + 24, contentW, BRASS_LIGHT, false);

        int lineY = contentY + 44;
        lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                Component.m_237110_("gui.apokinetics.factory_scanner.detail.block_type",
                        blockName(machine)));
        lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                Component.m_237110_("gui.apokinetics.factory_scanner.detail.rpm",
                        formatRpm(machine.rpm()), formatRpm(machine.theoreticalRpm())));
        lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                Component.m_237110_("gui.apokinetics.factory_scanner.detail.stress",
                        formatNumber(machine.stressImpact()), formatNumber(machine.stressUsed())));
        // Shown only for machines that add capacity; zero and negative values are left out.
        if (machine.capacityContribution() > 0) {
            lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                    Component.m_237110_("gui.apokinetics.factory_scanner.detail.capacity",
                            formatNumber(machine.capacityContribution())));
        }
        lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                Component.m_237110_("gui.apokinetics.factory_scanner.detail.process",
                        Component.m_237115_(machine.processKey())));
        // A negative progress means no bar; when shown, the bar takes 6 px plus a 5 px gap.
        if (machine.progress() >= 0) {
            drawProgressBar(graphics, contentX, lineY + 1, contentW, 6, machine.progress());
            lineY += 11;
        }
        if (machine.itemSlots() > 0) {
            lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                    Component.m_237110_("gui.apokinetics.factory_scanner.detail.inventory",
                            machine.occupiedItemSlots(), machine.itemSlots()));
        }
        if (machine.fluidTanks() > 0) {
            lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                    Component.m_237110_("gui.apokinetics.factory_scanner.detail.fluid",
                            formatFluid(machine.fluidAmount()), formatFluid(machine.fluidCapacity())));
        }
        if (!machine.heatKey().isBlank()) {
            lineY = drawDetailLine(graphics, contentX, lineY, contentW,
                    Component.m_237110_("gui.apokinetics.factory_scanner.detail.heat",
                            Component.m_237115_(machine.heatKey())));
        }
        if (machine.redstonePowered()) {
            drawDetailLine(graphics, contentX, lineY, contentW,
                    Component.m_237115_("gui.apokinetics.factory_scanner.detail.redstone"));
        }
        graphics.m_280262_();
        graphics.m_280618_();

        // The button rectangle, 28 px above the column's bottom and inset 10 px, is the same one
        // m_6375_ tests before running highlightMachine.
        boolean highlightHovered = isInside(mouseX, mouseY, x + 10, buttonY, width - 20, 18);
        highlightHover = hoverAmount(highlightHover, highlightHovered, partialTick);
        drawTinyButton(graphics, x + 10, buttonY, width - 20, 18,
                Component.m_237115_("gui.apokinetics.factory_scanner.highlight"), highlightHover, false);
    }

    /**
     * Placeholder for a snapshot with no networks: two gears turning in opposite directions above
     * wrapped text.
     */
    private void renderEmptyState(GuiGraphics graphics, int x, int y, int width, int height, float partialTick) {
        drawInsetPanel(graphics, x, y, width, height, applyAlpha(ANDESITE_DARK, 235));
        drawMiniGear(graphics, x + width / 2 - 18, y + 36, 16, tick * 0.08F + partialTick, applyAlpha(BRASS, 200));
        drawMiniGear(graphics, x + width / 2 + 14, y + 42, 11, -tick * 0.11F, applyAlpha(ANDESITE_LIGHT, 220));
        Component empty = Component.m_237115_("gui.apokinetics.factory_scanner.empty");
        drawWrapped(graphics, empty, x + 24, y + 72, width - 48, TEXT_SOFT);
    }

    /**
     * Draws the centred heading and subheading, leaving 176 px of width free for the buttons on
     * either side. The heading becomes literal text, so any styling in the original component is
     * dropped.
     */
    private void drawHeader(GuiGraphics graphics, int x, int y, int width, float partialTick,
                            Component heading, Component subheading) {
        String headingText = heading.getString();
        // Typewriter reveal of the heading, restarted whenever revealTick is reset
        int chars = Math.min(headingText.length(), Math.max(1, (int) ((revealTick + partialTick) * 1.35F)));
        Component revealed = Component.m_237113_(headingText.substring(0, chars));
        drawCenteredFitted(graphics, revealed, x + width / 2, y + 16, width - 176, 0xFFFFE7B0);
        drawCenteredFitted(graphics, subheading, x + width / 2, y + 29, width - 176, 0xFFD8CCB7);
    }

    /**
     * Splits the strip into four equal cells; each value gets its cell width less 12 px of
     * padding.
     */
    private void drawSummaryStrip(GuiGraphics graphics, int x, int y, int width, int height,
                                  int machines, int powered, int idle, float rpm) {
        drawInsetPanel(graphics, x, y, width, height, applyAlpha(0x181511, 210));
        int cellW = width / 4;
        drawMetricLight(graphics, x + 8, y + 7, Component.m_237115_("gui.apokinetics.factory_scanner.total"),
                Integer.toString(machines), cellW - 12);
        drawMetricLight(graphics, x + cellW + 8, y + 7, Component.m_237115_("gui.apokinetics.factory_scanner.powered"),
                Integer.toString(powered), cellW - 12);
        drawMetricLight(graphics, x + cellW * 2 + 8, y + 7, Component.m_237115_("gui.apokinetics.factory_scanner.idle"),
                Integer.toString(idle), cellW - 12);
        drawMetricLight(graphics, x + cellW * 3 + 8, y + 7, Component.m_237115_("gui.apokinetics.factory_scanner.avg_rpm"),
                formatRpm(rpm), cellW - 12);
    }

    private void drawMetric(GuiGraphics graphics, int x, int y, Component label, String value, int width) {
        drawTrimmed(graphics, label, x, y, width, 0xFF5D4127, false);
        drawTrimmed(graphics, Component.m_237113_(value), x, y + 11, width, 0xFF1C1510, false);
    }

    private void drawMetricLight(GuiGraphics graphics, int x, int y, Component label, String value, int width) {
        drawTrimmed(graphics, label, x, y, width, 0xFFCDBB98, false);
        drawTrimmed(graphics, Component.m_237113_(value), x, y + 11, width, 0xFFFFE7B0, false);
    }

    /**
     * Wraps one component into 10 px lines and returns the y below them plus a 2 px gap; for
     * example, two lines starting at 74 end at 96.
     */
    private int drawDetailLine(GuiGraphics graphics, int x, int y, int width, Component line) {
        List<Component> lines = wrap(line, width);
        for (Component wrapped : lines) {
            drawTrimmed(graphics, wrapped, x, y, width, 0xFFD8CCB7, false);
            y += 10;
        }
        return y + 2;
    }

    /**
     * Three-line tooltip with the name, gray RPM and gold diagnosis, drawn at raw screen mouse
     * coordinates.
     */
    private void renderMachineTooltip(GuiGraphics graphics, FactoryScannerSnapshot.MachineSnapshot machine,
                                      int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        lines.add(machineTitle(machine));
        lines.add(Component.m_237110_("gui.apokinetics.factory_scanner.tooltip.rpm",
                formatRpm(machine.rpm())).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_(machine.diagnosisKey()).m_130940_(ChatFormatting.GOLD));
        graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
    }

    private FactoryScannerSnapshot.MachineSnapshot focusedMachine(
            FactoryScannerSnapshot.NetworkSnapshot network) {
        // Returns null for -1 and for positions past the end, so a stale selection shows the empty
        // details.
        if (selectedMachine < 0 || selectedMachine >= network.machines().size()) return null;
        return network.machines().get(selectedMachine);
    }

    private FactoryScannerSnapshot.NetworkSnapshot selectedNetworkSnapshot() {
        if (selectedNetwork < 0 || selectedNetwork >= snapshot.networks().size()) return null;
        return snapshot.networks().get(selectedNetwork);
    }

    /**
     * Uses the stored custom name as literal text when FactoryScannerNetworkNames has one,
     * otherwise the numbered network label; machineTitle below falls back to the block's name
     * instead.
     */
    private Component networkTitle(FactoryScannerSnapshot.NetworkSnapshot network) {
        return FactoryScannerNetworkNames.getName(network).<Component>map(Component::m_237113_)
                .orElseGet(() -> defaultNetworkTitle(network));
    }

    private Component machineTitle(FactoryScannerSnapshot.MachineSnapshot machine) {
        return FactoryScannerNetworkNames.getName(machine).<Component>map(Component::m_237113_)
                .orElseGet(() -> blockName(machine));
    }

    private Component defaultNetworkTitle(FactoryScannerSnapshot.NetworkSnapshot network) {
        return Component.m_237110_("gui.apokinetics.factory_scanner.network_label", network.index());
    }

    /**
     * Rename icon anchors. The draw code and the hit tests both call these, so moving an icon only
     * needs a change here. On cards the icon sits 110 px from the right edge.
     */
    private int cardRenameX(int x, int width) {
        return x + width - 110;
    }

    private int cardRenameY(int y) {
        return y + 9;
    }

    /**
     * On tabs the icon sits inside the 6 px row inset with a 3 px gap from the row's right edge.
     */
    private int tabRenameX(int x, int width) {
        return x + width - 6 - RENAME_ICON_SIZE - 3;
    }

    private int tabRenameY(int y) {
        return y + 4;
    }

    /**
     * On machine rows the icon sits left of the 72 px value column with an 8 px gap.
     */
    private int machineRenameX(int x, int width) {
        return x + width - 8 - RENAME_ICON_SIZE - 72;
    }

    private int machineRenameY(int y) {
        return y + 7;
    }

    /**
     * The dialog is centred in screen space, not canvas space, so its hit tests use raw mouse
     * coordinates.
     */
    private int renameDialogX() {
        return this.f_96543_ / 2 - RENAME_DIALOG_W / 2;
    }

    private int renameDialogY() {
        return this.f_96544_ / 2 - RENAME_DIALOG_H / 2;
    }

    /**
     * Routes a click in priority order. The rename dialog takes every click while open. Non-left
     * buttons and clicks during closing go to the parent with the original coordinates. Otherwise
     * the point is converted to canvas space and tested against search boxes, then header buttons,
     * then rename icons before the rows that contain them, and finally the rows themselves.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (isRenaming()) return handleRenameMouseClicked(mouseX, mouseY, button);
        if (button != 0 || closing) return super.m_6375_(mouseX, mouseY, button);
        double screenMouseX = mouseX;
        double screenMouseY = mouseY;
        // Uses the scale from the current open animation without a partial tick; openProgress
        // depends only on elapsed milliseconds, so this matches the frame being drawn.
        float inputScale = currentCanvasScale();
        mouseX = toCanvasX(mouseX, inputScale);
        mouseY = toCanvasY(mouseY, inputScale);
        // Swallows clicks during the slide after a view or network switch, when the drawn columns
        // are still offset from the rectangles tested below.
        if (isTabTransitioning()) return true;
        // A click outside the search boxes unfocuses them but still falls through to the tests
        // below.
        if (handleSearchMouseClicked(mouseX, mouseY, button)) return true;

        if (selectedNetwork < 0) {
            if (isInside(mouseX, mouseY, selectorX() + selectorW() - 84, selectorY() + 14, 64, 18)) {
                refresh();
                return true;
            }
            int listX = selectorX() + 18;
            int listY = selectorListY();
            int listW = selectorW() - 36;
            // Rename icons are tested first because each one lies inside a card that would
            // otherwise take the click as a selection.
            int renameIndex = networkCardRenameIndexAt(mouseX, mouseY, listX, listY,
                    listW, selectorListH());
            if (renameIndex >= 0) {
                beginNetworkRename(renameIndex);
                return true;
            }
            int index = networkIndexAt(mouseX, mouseY, listX, listY,
                    listW, selectorListH());
            if (index >= 0) {
                // Entering a network clears the machine focus and list scroll, replays the heading
                // and starts the tab slide.
                selectedNetwork = index;
                selectedMachine = -1;
                machineScroll = 0;
                revealTick = 0;
                transitionStartedAtMs = Util.m_137550_();
                playClick(1.25F);
                return true;
            }
            return super.m_6375_(screenMouseX, screenMouseY, button);
        }

        int panelW = MACHINE_W;
        int panelH = MACHINE_H;
        int x = this.f_96543_ / 2 - panelW / 2;
        int y = this.f_96544_ / 2 - panelH / 2;
        // Back button rectangle, the same one renderMachineList draws; machineScroll is left as is
        // here and cleared when a network is next entered.
        if (isInside(mouseX, mouseY, x + 14, y + 14, 54, 18)) {
            selectedNetwork = -1;
            selectedMachine = -1;
            revealTick = 0;
            transitionStartedAtMs = Util.m_137550_();
            playClick(0.95F);
            return true;
        }
        if (isInside(mouseX, mouseY, x + panelW - 84, y + 14, 64, 18)) {
            refresh();
            return true;
        }

        FactoryScannerSnapshot.NetworkSnapshot network = selectedNetworkSnapshot();
        if (network == null) return super.m_6375_(screenMouseX, screenMouseY, button);
        int tabsX = x + 14;
        int tabsY = y + 48;
        int tabsW = 122;
        int detailsW = 150;
        int detailsX = x + panelW - detailsW - 16;
        int detailsY = y + 48;
        int detailsH = panelH - 64;
        FactoryScannerSnapshot.MachineSnapshot focused = focusedMachine(network);
        int buttonY = detailsY + detailsH - 28;
        // The highlight button only responds when a machine is focused, matching when it is drawn.
        if (focused != null && isInside(mouseX, mouseY, detailsX + 10, buttonY, detailsW - 20, 18)) {
            highlightMachine(focused);
            return true;
        }
        int renameIndex = networkTabRenameIndexAt(mouseX, mouseY, tabsX, tabsY, tabsW, panelH - 64);
        if (renameIndex >= 0) {
            beginNetworkRename(renameIndex);
            return true;
        }
        List<Integer> networks = filteredNetworkIndexes();
        for (int row = 0; row < networks.size(); row++) {
            int networkIndex = networks.get(row);
            int rowY = tabsY + 46 + row * 28;
            // The same seven-row cutoff as renderNetworkTabs, so hidden tabs cannot be clicked.
            if (rowY + 24 > tabsY + panelH - 68) break;
            if (isInside(mouseX, mouseY, tabsX + 6, rowY, tabsW - 12, 22)) {
                selectedNetwork = networkIndex;
                selectedMachine = -1;
                machineScroll = 0;
                revealTick = 0;
                transitionStartedAtMs = Util.m_137550_();
                playClick(1.15F);
                return true;
            }
        }

        // Rebuilds renderMachineEntries' list geometry: 182 px wide, starting 46 px below the
        // column top, 196 px tall.
        int listX = tabsX + tabsW + 10;
        int listW = panelW - tabsW - detailsW - 46;
        int listY = tabsY + 46;
        int listH = panelH - 114;
        int renameMachineIndex = machineRenameIndexAt(mouseX, mouseY, listX, listY, listW, listH, network);
        if (renameMachineIndex >= 0) {
            beginMachineRename(renameMachineIndex);
            return true;
        }
        int index = machineIndexAt(mouseX, mouseY, listX, listY, listW, listH, network);
        if (index >= 0) {
            // Stores the machine's position in the full list, as returned by machineIndexAt.
            selectedMachine = index;
            revealTick = 0;
            playClick(1.35F);
            return true;
        }
        return super.m_6375_(screenMouseX, screenMouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        if (isRenaming()) return true;
        double screenMouseX = mouseX;
        double screenMouseY = mouseY;
        float inputScale = currentCanvasScale();
        mouseX = toCanvasX(mouseX, inputScale);
        mouseY = toCanvasY(mouseY, inputScale);
        if (isTabTransitioning()) return true;
        if (selectedNetwork < 0) {
            int listX = selectorX() + 18;
            int listY = selectorListY();
            int listW = selectorW() - 36;
            int listH = selectorListH();
            if (isInside(mouseX, mouseY, listX, listY, listW, listH)) {
                networkScroll = Mth.m_14045_((int) (networkScroll - scrollY * SCROLL_SPEED), 0, maxNetworkScroll());
                return true;
            }
        } else {
            int panelW = MACHINE_W;
            int panelH = MACHINE_H;
            int x = this.f_96543_ / 2 - panelW / 2;
            int y = this.f_96544_ / 2 - panelH / 2;
            int tabsW = 122;
            int listX = x + 14 + tabsW + 10;
            int listW = panelW - tabsW - 150 - 46;
            // y + 94 is the same point as the column top plus 46 that the click code uses for the
            // machine list.
            int listY = y + 94;
            int listH = MACHINE_H - 114;
            if (isInside(mouseX, mouseY, listX, listY, listW, listH)) {
                machineScroll = Mth.m_14045_((int) (machineScroll - scrollY * SCROLL_SPEED), 0, maxMachineScroll());
                return true;
            }
        }
        return super.m_6050_(screenMouseX, screenMouseY, scrollY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While renaming, escape cancels, either enter key saves, and everything else goes to the
        // rename box, or to the parent if the box does not take it.
        if (isRenaming()) {
            // 256 = escape, 257 = enter, 335 = numpad enter
            if (keyCode == 256) {
                cancelRename();
                playCancelSound();
                return true;
            }
            if (keyCode == 257 || keyCode == 335) {
                saveRename();
                return true;
            }
            return (renameBox != null && renameBox.m_7933_(keyCode, scanCode, modifiers))
                    || super.m_7933_(keyCode, scanCode, modifiers);
        }
        // A focused search box handles keys first, so escape there unfocuses the search instead of
        // closing the screen.
        if (handleSearchKeyPressed(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 256) {
            beginClose();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Typed characters go only to the rename box while the dialog is open; otherwise to a
        // focused search box, then the parent.
        if (isRenaming()) return renameBox != null && renameBox.m_5534_(codePoint, modifiers);
        if (handleSearchCharTyped(codePoint, modifiers)) return true;
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_7379_() {
        // Starts the animated close instead of leaving at once; the close itself happens in
        // m_86600_.
        beginClose();
    }

    /**
     * Safe to call repeatedly: only the first call records the time and plays the sound.
     */
    private void beginClose() {
        if (!closing) {
            closing = true;
            closingAtMs = Util.m_137550_();
            playCloseSound();
        }
    }

    /**
     * Only sends the request and pulses the button; the data shown stays the same until
     * updateSnapshot is called with the server's answer.
     */
    private void refresh() {
        refreshPulse = 14;
        AKNetwork.sendToServer(new ServerboundFactoryScannerRefreshPacket());
        playRefreshSound();
    }

    /**
     * Passes the machine's icon and all of its block positions to FactoryLocatorClient together
     * with a colour and the value 300, then leaves the screen at once through f_96541_, skipping
     * the close animation.
     */
    private void highlightMachine(FactoryScannerSnapshot.MachineSnapshot machine) {
        FactoryLocatorClient.highlightBlocksAndLookAt(iconFor(machine), machine.blockPositions(),
                0xF2C35B, 300);
        playHighlightSound();
        if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
    }

    /**
     * Ignores positions outside the snapshot. The box starts with the stored custom name, or else
     * the default numbered label's text, so saving without edits stores that label.
     */
    private void beginNetworkRename(int networkIndex) {
        if (networkIndex < 0 || networkIndex >= snapshot.networks().size()) return;
        renameKind = RenameKind.NETWORK;
        renamingNetwork = networkIndex;
        FactoryScannerSnapshot.NetworkSnapshot network = snapshot.networks().get(networkIndex);
        String value = FactoryScannerNetworkNames.getName(network)
                .orElseGet(() -> defaultNetworkTitle(network).getString());
        beginRenameDialog(value);
    }

    /**
     * Renaming a machine records the current selectedNetwork, because machine positions only make
     * sense within that network.
     */
    private void beginMachineRename(int machineIndex) {
        FactoryScannerSnapshot.NetworkSnapshot network = selectedNetworkSnapshot();
        if (network == null || machineIndex < 0 || machineIndex >= network.machines().size()) return;
        renameKind = RenameKind.MACHINE;
        renamingNetwork = selectedNetwork;
        renamingMachine = machineIndex;
        FactoryScannerSnapshot.MachineSnapshot machine = network.machines().get(machineIndex);
        String value = FactoryScannerNetworkNames.getName(machine)
                .orElseGet(() -> blockName(machine).getString());
        beginRenameDialog(value);
    }

    /**
     * Unfocuses both search boxes so typed keys cannot reach them, then builds a new box on every
     * open at the dialog's input row: 16 px in from each side and 35 px down, matching where
     * renderRenameDialog places it.
     */
    private void beginRenameDialog(String value) {
        blurSearchBoxes();
        int dialogX = renameDialogX();
        int dialogY = renameDialogY();
        renameBox = new EditBox(this.f_96547_,
                dialogX + 16,
                dialogY + 35,
                RENAME_DIALOG_W - 32,
                18,
                Component.m_237115_("gui.apokinetics.factory_scanner.rename"));
        // Uses the same length limit and colours as the search boxes.
        renameBox.m_94199_(48);
        renameBox.m_94144_(value);
        renameBox.m_94202_(TEXT_SOFT);
        renameBox.m_94205_(0xFF8C8274);
        renameBox.m_93692_(true);
        playRenameOpenSound();
    }

    /**
     * Stores whatever the box holds, including an empty string, for the target kind; then closes
     * the dialog and replays the heading so the new name is revealed.
     */
    private void saveRename() {
        if (!isRenaming()) return;
        String value = renameBox == null ? "" : renameBox.m_94155_();
        if (renameKind == RenameKind.NETWORK) {
            FactoryScannerNetworkNames.setName(snapshot.networks().get(renamingNetwork), value);
        } else if (renameKind == RenameKind.MACHINE) {
            FactoryScannerNetworkNames.setName(snapshot.networks().get(renamingNetwork).machines()
                    .get(renamingMachine), value);
        }
        cancelRename();
        revealTick = 0;
        playRenameSaveSound();
    }

    /**
     * Stores an empty string as the name for the target, then closes the dialog the same way as
     * saving.
     */
    private void clearRename() {
        if (!isRenaming()) return;
        if (renameKind == RenameKind.NETWORK) {
            FactoryScannerNetworkNames.setName(snapshot.networks().get(renamingNetwork), "");
        } else if (renameKind == RenameKind.MACHINE) {
            FactoryScannerNetworkNames.setName(snapshot.networks().get(renamingNetwork).machines()
                    .get(renamingMachine), "");
        }
        cancelRename();
        revealTick = 0;
        playRenameClearSound();
    }

    /**
     * Setting renameBox to null is enough on its own to make isRenaming() false.
     */
    private void cancelRename() {
        renameKind = RenameKind.NONE;
        renamingNetwork = -1;
        renamingMachine = -1;
        renameBox = null;
    }

    /**
     * Always returns true, so no click reaches the screen under the dialog. Non-left buttons do
     * nothing. The three button rectangles match those drawn by renderRenameDialog, and any other
     * click goes to the box, which is then focused again.
     */
    private boolean handleRenameMouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return true;
        int x = renameDialogX();
        int y = renameDialogY();
        int buttonY = y + RENAME_DIALOG_H - 28;
        if (isInside(mouseX, mouseY, x + 16, buttonY, 54, 18)) {
            saveRename();
            return true;
        }
        if (isInside(mouseX, mouseY, x + 76, buttonY, 54, 18)) {
            clearRename();
            return true;
        }
        if (isInside(mouseX, mouseY, x + RENAME_DIALOG_W - 70, buttonY, 54, 18)) {
            cancelRename();
            playCancelSound();
            return true;
        }
        if (renameBox != null) {
            renameBox.m_6375_(mouseX, mouseY, button);
            renameBox.m_93692_(true);
        }
        return true;
    }

    /**
     * Checks the rename target against the current snapshot on every call. If an update shrinks a
     * list below a stored index, the dialog stops drawing and taking input, although renameBox is
     * still set.
     */
    private boolean isRenaming() {
        return renameBox != null
                && renamingNetwork >= 0
                && renamingNetwork < snapshot.networks().size()
                && (renameKind == RenameKind.NETWORK
                || (renameKind == RenameKind.MACHINE
                && renamingMachine >= 0
                && renamingMachine < snapshot.networks().get(renamingNetwork).machines().size()));
    }

    /**
     * Drawn after everything else in screen space: a black layer at alpha 118 dims the whole
     * screen, then the panel, title, input box and three buttons. Button hover is a plain 0 or 1
     * rather than eased.
     */
    private void renderRenameDialog(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!isRenaming()) return;
        graphics.m_280262_();
        int x = renameDialogX();
        int y = renameDialogY();
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, applyAlpha(0x000000, 118));
        drawScannerPanel(graphics, x, y, RENAME_DIALOG_W, RENAME_DIALOG_H, partialTick, false);
        drawCenteredFitted(graphics,
                Component.m_237115_(renameKind == RenameKind.MACHINE
                        ? "gui.apokinetics.factory_scanner.rename_machine_title"
                        : "gui.apokinetics.factory_scanner.rename_title"),
                x + RENAME_DIALOG_W / 2, y + 14, RENAME_DIALOG_W - 42, 0xFFFFE7B0);
        if (renameBox != null) {
            // Re-anchors the box each frame so it stays centred if the screen size changes while
            // the dialog is open.
            renameBox.m_252865_(x + 16);
            renameBox.m_253211_(y + 35);
            renameBox.m_93674_(RENAME_DIALOG_W - 32);
            renameBox.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        int buttonY = y + RENAME_DIALOG_H - 28;
        drawTinyButton(graphics, x + 16, buttonY, 54, 18,
                Component.m_237115_("gui.apokinetics.factory_scanner.save"),
                isInside(mouseX, mouseY, x + 16, buttonY, 54, 18) ? 1.0F : 0.0F, false);
        drawTinyButton(graphics, x + 76, buttonY, 54, 18,
                Component.m_237115_("gui.apokinetics.factory_scanner.clear"),
                isInside(mouseX, mouseY, x + 76, buttonY, 54, 18) ? 1.0F : 0.0F, false);
        drawTinyButton(graphics, x + RENAME_DIALOG_W - 70, buttonY, 54, 18,
                Component.m_237115_("gui.apokinetics.factory_scanner.cancel"),
                isInside(mouseX, mouseY, x + RENAME_DIALOG_W - 70, buttonY, 54, 18) ? 1.0F : 0.0F,
                false);
        graphics.m_280262_();
    }

    /**
     * The selector view tests only the network box; the machine view tests both. Missing both
     * blurs them and returns false so the click goes on to the rest of m_6375_.
     */
    private boolean handleSearchMouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        if (selectedNetwork < 0) {
            if (focusSearchBox(networkSearchBox, mouseX, mouseY, button)) return true;
        } else {
            if (focusSearchBox(networkSearchBox, mouseX, mouseY, button)) return true;
            if (focusSearchBox(machineSearchBox, mouseX, mouseY, button)) return true;
        }
        blurSearchBoxes();
        return false;
    }

    private boolean focusSearchBox(EditBox searchBox, double mouseX, double mouseY, int button) {
        // Boxes that have not been created yet count as missed; only a hit box is sent the click
        // and focused, after the others are unfocused.
        if (searchBox == null || !searchBox.m_5953_(mouseX, mouseY)) return false;
        blurSearchBoxes();
        searchBox.m_6375_(mouseX, mouseY, button);
        searchBox.m_93692_(true);
        return true;
    }

    private boolean handleSearchKeyPressed(int keyCode, int scanCode, int modifiers) {
        EditBox focusedSearch = focusedSearchBox();
        if (focusedSearch == null) return false;
        // Escape, enter and numpad enter unfocus the search instead of reaching the box or the
        // screen.
        if (keyCode == 256
                || keyCode == 257
                || keyCode == 335) {
            blurSearchBoxes();
            return true;
        }
        return focusedSearch.m_7933_(keyCode, scanCode, modifiers);
    }

    private boolean handleSearchCharTyped(char codePoint, int modifiers) {
        EditBox focusedSearch = focusedSearchBox();
        return focusedSearch != null && focusedSearch.m_5534_(codePoint, modifiers);
    }

    private EditBox focusedSearchBox() {
        if (networkSearchBox != null && networkSearchBox.m_93696_()) return networkSearchBox;
        // The machine box counts as focused only in the machine view, so its focus flag cannot
        // capture keys on the selector.
        if (selectedNetwork >= 0 && machineSearchBox != null && machineSearchBox.m_93696_()) return machineSearchBox;
        return null;
    }

    private void blurSearchBoxes() {
        if (networkSearchBox != null) networkSearchBox.m_93692_(false);
        if (machineSearchBox != null) machineSearchBox.m_93692_(false);
    }

    /**
     * Maps a point to a card by row pitch, counting the scroll. For example, 100 px below the list
     * top with a scroll of 20 gives local 120, row 1 and offset 42, which hits the second filtered
     * card. Offsets 70 to 77 fall in the gap and return -1. The value returned is the snapshot
     * position, not the row number.
     */
    private int networkIndexAt(double mouseX, double mouseY, int x, int y, int width, int height) {
        if (!isInside(mouseX, mouseY, x, y, width, height)) return -1;
        int localY = (int) (mouseY - y + networkScroll);
        int index = localY / (CARD_H + 8);
        int offset = localY % (CARD_H + 8);
        List<Integer> networks = filteredNetworkIndexes();
        if (index < 0 || index >= networks.size() || offset >= CARD_H) return -1;
        return networks.get(index);
    }

    private int networkCardRenameIndexAt(double mouseX, double mouseY, int x, int y, int width, int height) {
        if (!isInside(mouseX, mouseY, x, y, width, height)) return -1;
        int localY = (int) (mouseY - y + networkScroll);
        int index = localY / (CARD_H + 8);
        int offset = localY % (CARD_H + 8);
        List<Integer> networks = filteredNetworkIndexes();
        if (index < 0 || index >= networks.size() || offset >= CARD_H) return -1;
        // Rebuilds the card's top as drawn by renderNetworkCards so the icon test matches the
        // drawn icon.
        int cardY = y - (int) networkScroll + index * (CARD_H + 8);
        int renameX = cardRenameX(x, width);
        int renameY = cardRenameY(cardY);
        return isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE)
                ? networks.get(index) : -1;
    }

    /**
     * Walks the visible tab rows with the same spacing and cutoff as renderNetworkTabs and returns
     * the snapshot position of the tab whose icon holds the point.
     */
    private int networkTabRenameIndexAt(double mouseX, double mouseY, int x, int y, int width, int height) {
        if (!isInside(mouseX, mouseY, x, y, width, height)) return -1;
        List<Integer> networks = filteredNetworkIndexes();
        for (int row = 0; row < networks.size(); row++) {
            int rowY = y + 46 + row * 28;
            if (rowY + 24 > y + height - 4) break;
            int renameX = tabRenameX(x, width);
            int renameY = tabRenameY(rowY);
            if (isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE)) {
                return networks.get(row);
            }
        }
        return -1;
    }

    /**
     * Same row math as networkIndexAt with the 54 px machine pitch; the whole list width counts,
     * including the 6 px side margins where rows are not drawn.
     */
    private int machineIndexAt(double mouseX, double mouseY, int x, int y, int width, int height,
                               FactoryScannerSnapshot.NetworkSnapshot network) {
        if (!isInside(mouseX, mouseY, x, y, width, height)) return -1;
        int localY = (int) (mouseY - y + machineScroll);
        int index = localY / (MACHINE_ENTRY_H + 6);
        int offset = localY % (MACHINE_ENTRY_H + 6);
        List<Integer> machines = filteredMachineIndexes(network);
        if (index < 0 || index >= machines.size() || offset >= MACHINE_ENTRY_H) return -1;
        return machines.get(index);
    }

    private int machineRenameIndexAt(double mouseX, double mouseY, int x, int y, int width, int height,
                                     FactoryScannerSnapshot.NetworkSnapshot network) {
        if (!isInside(mouseX, mouseY, x, y, width, height)) return -1;
        int localY = (int) (mouseY - y + machineScroll);
        int row = localY / (MACHINE_ENTRY_H + 6);
        int offset = localY % (MACHINE_ENTRY_H + 6);
        List<Integer> machines = filteredMachineIndexes(network);
        if (row < 0 || row >= machines.size() || offset >= MACHINE_ENTRY_H) return -1;
        int rowY = y - (int) machineScroll + row * (MACHINE_ENTRY_H + 6);
        // Narrows to the entry rectangle drawMachineEntry receives, 6 px in on each side, so the
        // icon lands where it is drawn.
        int renameX = machineRenameX(x + 6, width - 12);
        int renameY = machineRenameY(rowY);
        return isInside(mouseX, mouseY, renameX, renameY, RENAME_ICON_SIZE, RENAME_ICON_SIZE)
                ? machines.get(row) : -1;
    }

    /**
     * Same content formula as renderNetworkCards: for example, 3 filtered cards give 226 against
     * 166 visible, a maximum of 60.
     */
    private int maxNetworkScroll() {
        int visible = selectorListH();
        int networkCount = filteredNetworkIndexes().size();
        int content = networkCount == 0 ? 0 : networkCount * (CARD_H + 8) - 8;
        return Math.max(0, content - visible);
    }

    /**
     * Uses MACHINE_H - 114, the same 196 px list height the click code uses, and 0 when no network
     * is selected.
     */
    private int maxMachineScroll() {
        FactoryScannerSnapshot.NetworkSnapshot network = selectedNetworkSnapshot();
        if (network == null) return 0;
        int visible = MACHINE_H - 114;
        int machineCount = filteredMachineIndexes(network).size();
        int content = machineCount == 0 ? 0 : machineCount * (MACHINE_ENTRY_H + 6) - 6;
        return Math.max(0, content - visible);
    }

    private int selectorW() {
        return SELECTOR_W;
    }

    private int selectorH() {
        return SELECTOR_H;
    }

    private int selectorX() {
        return this.f_96543_ / 2 - selectorW() / 2;
    }

    private int selectorY() {
        return this.f_96544_ / 2 - selectorH() / 2;
    }

    private int selectorSearchY() {
        return selectorY() + 80;
    }

    /**
     * The list starts below the search row plus a 6 px gap, 104 px under the panel top; the list
     * height is then 288 - 104 - 18 = 166.
     */
    private int selectorListY() {
        return selectorY() + 80 + SEARCH_H + 6;
    }

    private int selectorListH() {
        return Math.max(0, selectorH() - (selectorListY() - selectorY()) - 18);
    }

    /**
     * Created on first use and then moved on every call, because one box is shared by the selector
     * and the tab column. Changing its text resets the card scroll so results start from the top.
     */
    private EditBox networkSearchBox(int x, int y, int width) {
        if (networkSearchBox == null) {
            networkSearchBox = createSearchBox(x, y, width,
                    Component.m_237115_("gui.apokinetics.factory_scanner.search_networks"));
            networkSearchBox.m_94151_(value -> {
                networkSearch = value;
                networkScroll = 0;
            });
        }
        positionSearchBox(networkSearchBox, x, y, width);
        return networkSearchBox;
    }

    /**
     * Created on first use like the network box; a text change resets the machine list scroll.
     */
    private EditBox machineSearchBox(int x, int y, int width) {
        if (machineSearchBox == null) {
            machineSearchBox = createSearchBox(x, y, width,
                    Component.m_237115_("gui.apokinetics.factory_scanner.search_machines"));
            machineSearchBox.m_94151_(value -> {
                machineSearch = value;
                machineScroll = 0;
            });
        }
        positionSearchBox(machineSearchBox, x, y, width);
        return machineSearchBox;
    }

    private EditBox createSearchBox(int x, int y, int width, Component hint) {
        EditBox searchBox = new EditBox(this.f_96547_, x, y, width, SEARCH_H, hint);
        searchBox.m_94199_(48);
        searchBox.m_257771_(hint);
        searchBox.m_94202_(TEXT_SOFT);
        searchBox.m_94205_(0xFF8C8274);
        return searchBox;
    }

    private void positionSearchBox(EditBox searchBox, int x, int y, int width) {
        searchBox.m_252865_(x);
        searchBox.m_253211_(y);
        searchBox.m_93674_(width);
    }

    private void renderSearchBox(GuiGraphics graphics, EditBox searchBox, int mouseX, int mouseY, float partialTick) {
        searchBox.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns snapshot positions of networks whose display title or default numbered label
     * contains the query, ignoring case and surrounding spaces, so a renamed network can still be
     * found by its number. An empty query keeps all of them. It is rebuilt on each call, several
     * times per frame.
     */
    private List<Integer> filteredNetworkIndexes() {
        String query = normalized(networkSearch);
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < snapshot.networks().size(); i++) {
            FactoryScannerSnapshot.NetworkSnapshot network = snapshot.networks().get(i);
            if (query.isEmpty()
                    || normalized(networkTitle(network).getString()).contains(query)
                    || normalized(defaultNetworkTitle(network).getString()).contains(query)) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * A machine matches on its display title, its block name or its block id text, with the same
     * normalisation; the result is positions in machines().
     */
    private List<Integer> filteredMachineIndexes(FactoryScannerSnapshot.NetworkSnapshot network) {
        String query = normalized(machineSearch);
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < network.machines().size(); i++) {
            FactoryScannerSnapshot.MachineSnapshot machine = network.machines().get(i);
            if (query.isEmpty()
                    || normalized(machineTitle(machine).getString()).contains(query)
                    || normalized(blockName(machine).getString()).contains(query)
                    || normalized(machine.blockId().toString()).contains(query)) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    private String normalized(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Sums across all networks, ignoring the search filter; the three sums feed the summary strip.
     */
    private int aggregateMachines() {
        return snapshot.networks().stream().mapToInt(FactoryScannerSnapshot.NetworkSnapshot::machineCount).sum();
    }

    private int aggregatePowered() {
        return snapshot.networks().stream().mapToInt(FactoryScannerSnapshot.NetworkSnapshot::poweredCount).sum();
    }

    private int aggregateIdle() {
        return snapshot.networks().stream().mapToInt(FactoryScannerSnapshot.NetworkSnapshot::idleCount).sum();
    }

    /**
     * Weights each network's average by its machine count. For example, 2 machines at 32 RPM and 6
     * at 64 RPM give (64 + 384) / 8 = 56. With no machines it returns 0 rather than dividing by
     * zero.
     */
    private float aggregateAverageRpm() {
        int machines = aggregateMachines();
        if (machines <= 0) return 0.0F;
        float total = 0.0F;
        for (FactoryScannerSnapshot.NetworkSnapshot network : snapshot.networks()) {
            total += network.averageRpm() * network.machineCount();
        }
        return total / machines;
    }

    /**
     * Draws the framed panel from back to front: shadow, dark frame, body, darker content well,
     * brass header band with a highlight, two borders, rivet rows along the top and bottom, and
     * two counter-rotating gears in the lower right. Rivet count is width / 32 with at least 4;
     * for example, 430 gives 13.
     */
    private void drawScannerPanel(GuiGraphics graphics, int x, int y, int width, int height,
                                  float partialTick, boolean selector) {
        graphics.m_280509_(x + 5, y + 7, x + width + 5, y + height + 7, SHADOW);
        graphics.m_280509_(x, y, x + width, y + height, ANDESITE_DARK);
        graphics.m_280509_(x + 3, y + 3, x + width - 3, y + height - 3, ANDESITE);
        graphics.m_280509_(x + 8, y + 40, x + width - 8, y + height - 8, applyAlpha(0x241910, 210));
        graphics.m_280509_(x + 3, y + 3, x + width - 3, y + 38, applyAlpha(BRASS_DARK, 245));
        graphics.m_280509_(x + 5, y + 5, x + width - 5, y + 14, applyAlpha(BRASS_LIGHT, 78));
        drawBorder(graphics, x, y, width, height, BRASS_DARK);
        drawBorder(graphics, x + 2, y + 2, width - 4, height - 4, ANDESITE_LIGHT);
        drawRivetLine(graphics, x + 12, y + 12, Math.max(4, width / 32), true);
        drawRivetLine(graphics, x + 12, y + height - 12, Math.max(4, width / 32), true);
        float spin = tick * 0.06F + partialTick;
        drawMiniGear(graphics, x + width - 54, y + height - 35, selector ? 15 : 12, spin,
                applyAlpha(BRASS, 130));
        drawMiniGear(graphics, x + width - 30, y + height - 22, selector ? 10 : 9, -spin * 1.25F,
                applyAlpha(ANDESITE_LIGHT, 150));
    }

    /**
     * Recessed sub-panel: offset shadow, the given fill, a faint highlight strip along the top,
     * and a border.
     */
    private void drawInsetPanel(GuiGraphics graphics, int x, int y, int width, int height, int fill) {
        graphics.m_280509_(x + 2, y + 3, x + width + 2, y + height + 3, applyAlpha(0x000000, 70));
        graphics.m_280509_(x, y, x + width, y + height, fill);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 3, applyAlpha(0xFFFFFF, 18));
        drawBorder(graphics, x, y, width, height, ANDESITE_LIGHT);
    }

    /**
     * Draws a button scaled up by as much as 3.5% around its centre as hover rises; its fill also
     * moves further toward brass.
     */
    private void drawTinyButton(GuiGraphics graphics, int x, int y, int width, int height,
                                Component label, float hover, boolean spinning) {
        renderScaledAt(graphics, x + width / 2.0F, y + height / 2.0F, 1.0F + hover * 0.035F,
                () -> {
                    int fill = blend(BRASS_DARK, BRASS, 0.42F + hover * 0.35F);
                    int border = hover > 0.1F ? BRASS_LIGHT : BRASS_DARK;
                    if (spinning) {
                        // Turns the oscillating value into 0..1 with (v + 1) / 2, then moves the
                        // border up to 65% toward BRASS_LIGHT.
                        float pulse = (Mth.m_14031_((tick + hover * 8.0F) * 0.35F) + 1.0F) * 0.5F;
                        border = blend(border, BRASS_LIGHT, pulse * 0.65F);
                    }
                    graphics.m_280509_(x + 2, y + 2, x + width + 2, y + height + 2, applyAlpha(0x000000, 65));
                    graphics.m_280509_(x, y, x + width, y + height, fill);
                    graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 3, applyAlpha(BRASS_LIGHT, 120));
                    drawBorder(graphics, x, y, width, height, border);
                    drawTrimmed(graphics, label, x + 6, y + 5, width - 12, TEXT_DARK, false);
                });
    }

    /**
     * Draws a small square icon with a diagonal pencil made of six overlapping 2x2 steps, a light
     * tip at the top right and a darker end at the bottom left.
     */
    private void drawRenameIcon(GuiGraphics graphics, int x, int y, boolean hovered) {
        int fill = hovered ? BRASS_LIGHT : blend(BRASS_DARK, BRASS, 0.55F);
        graphics.m_280509_(x + 1, y + 2, x + RENAME_ICON_SIZE + 1, y + RENAME_ICON_SIZE + 2,
                applyAlpha(0x000000, 58));
        graphics.m_280509_(x, y, x + RENAME_ICON_SIZE, y + RENAME_ICON_SIZE, fill);
        graphics.m_280509_(x + 1, y + 1, x + RENAME_ICON_SIZE - 1, y + 3, applyAlpha(0xFFFFFF, 58));
        drawBorder(graphics, x, y, RENAME_ICON_SIZE, RENAME_ICON_SIZE, hovered ? 0xFFFFFFFF : BRASS_DARK);
        int pencil = hovered ? TEXT_DARK : 0xFF2F2015;
        for (int i = 0; i < 6; i++) {
            graphics.m_280509_(x + 4 + i, y + 9 - i, x + 6 + i, y + 11 - i, pencil);
        }
        graphics.m_280509_(x + 9, y + 3, x + 12, y + 5, 0xFFFFF1BE);
        graphics.m_280509_(x + 3, y + 10, x + 5, y + 12, CARD_DARK);
    }

    /**
     * The label key is built from the lower-cased enum name, and readableText picks dark or light
     * text to suit the pill colour.
     */
    private void drawStatusPill(GuiGraphics graphics, int x, int y, int width, FactoryScannerSnapshot.NetworkStatus status) {
        int color = networkStatusColor(status);
        graphics.m_280509_(x, y, x + width, y + 14, applyAlpha(color, 235));
        drawBorder(graphics, x, y, width, 14, darken(color, 50));
        drawTrimmed(graphics, Component.m_237115_("gui.apokinetics.factory_scanner.status." + status.name().toLowerCase(Locale.ROOT)),
                x + 5, y + 3, width - 10, readableText(color), false);
    }

    /**
     * Same as the status pill, with machine-state keys and a slightly darker border.
     */
    private void drawStatusLozenge(GuiGraphics graphics, int x, int y, int width,
                                   FactoryScannerSnapshot.MachineState state) {
        int color = machineStateColor(state);
        graphics.m_280509_(x, y, x + width, y + 14, applyAlpha(color, 230));
        drawBorder(graphics, x, y, width, 14, darken(color, 55));
        drawTrimmed(graphics, Component.m_237115_("gui.apokinetics.factory_scanner.machine_state." + state.name().toLowerCase(Locale.ROOT)),
                x + 4, y + 3, width - 8, readableText(color), false);
    }

    /**
     * Clamps progress to 0..1 before filling. For example, width 130 and progress 0.5 fill 65 px,
     * drawn from x + 1 to x + 64. At 0 the right edge equals the left and nothing is filled.
     */
    private void drawProgressBar(GuiGraphics graphics, int x, int y, int width, int height, float progress) {
        graphics.m_280509_(x, y, x + width, y + height, applyAlpha(0x000000, 95));
        int filled = Math.round(Mth.m_14036_(progress, 0.0F, 1.0F) * width);
        graphics.m_280509_(x + 1, y + 1, x + Math.max(1, filled - 1), y + height - 1, BRASS);
        drawBorder(graphics, x, y, width, height, ANDESITE_LIGHT);
    }

    /**
     * Drawn only when content overflows. The thumb height is proportional with an 18 px minimum,
     * and its travel maps scroll 0..max onto the free track. For example, a 166 px track and 226
     * px of content give a 121 px thumb; at scroll 60 it sits 45 px down.
     */
    private void drawScrollbar(GuiGraphics graphics, int x, int y, int height, int contentHeight, int scroll) {
        if (contentHeight <= height) return;
        graphics.m_280509_(x, y, x + 3, y + height, applyAlpha(0x000000, 80));
        int thumbH = Math.max(18, height * height / contentHeight);
        int thumbY = y + (height - thumbH) * scroll / Math.max(1, contentHeight - height);
        graphics.m_280509_(x, thumbY, x + 3, thumbY + thumbH, BRASS);
    }

    private void drawRivetLine(GuiGraphics graphics, int x, int y, int count, boolean horizontal) {
        for (int i = 0; i < count; i++) {
            int px = horizontal ? x + i * 18 : x;
            int py = horizontal ? y : y + i * 12;
            graphics.m_280509_(px - 2, py - 1, px + 3, py + 2, BRASS_DARK);
            graphics.m_280509_(px - 1, py - 2, px + 2, py + 3, BRASS_DARK);
            graphics.m_280509_(px - 1, py - 1, px + 2, py + 2, BRASS_LIGHT);
        }
    }

    /**
     * Places ten 5 px squares on a circle at even angles, 2π / 10 apart, offset by rotation; then
     * draws a body disc at radius - 4 (at least 3), a dark hub at a third of the radius, and a
     * faint cross.
     */
    private void drawMiniGear(GuiGraphics graphics, int cx, int cy, int radius, float rotation, int color) {
        int teeth = 10;
        for (int i = 0; i < teeth; i++) {
            float angle = rotation + i * (6.2831855F / teeth);
            int tx = cx + Math.round(Mth.m_14089_(angle) * radius);
            int ty = cy + Math.round(Mth.m_14031_(angle) * radius);
            graphics.m_280509_(tx - 2, ty - 2, tx + 3, ty + 3, color);
        }
        drawCircle(graphics, cx, cy, Math.max(3, radius - 4), color);
        drawCircle(graphics, cx, cy, Math.max(1, radius / 3), applyAlpha(0x000000, 120));
        graphics.m_280509_(cx - radius, cy, cx + radius + 1, cy + 1, applyAlpha(BRASS_LIGHT, 85));
        graphics.m_280509_(cx, cy - radius, cx + 1, cy + radius + 1, applyAlpha(BRASS_LIGHT, 85));
    }

    private void drawCircle(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        // Fully transparent colours are skipped; each row is one rectangle with half-width
        // floor(sqrt(r² - y²)), so r = 5 and y = 3 give 4.
        if ((color >>> 24) == 0) return;
        for (int y = -radius; y <= radius; y++) {
            int span = (int) Math.sqrt(Math.max(0, radius * radius - y * y));
            graphics.m_280509_(centerX - span, centerY + y, centerX + span + 1, centerY + y + 1, color);
        }
    }

    private void drawWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        for (Component line : wrap(text, width)) {
            drawTrimmed(graphics, line, x, y, width, color, false);
            y += 10;
        }
    }

    /**
     * Greedy word wrap on the plain string. Words are split on runs of whitespace and styling is
     * dropped. A single word wider than the width still gets a line of its own, which drawTrimmed
     * then shrinks or cuts. Blank text gives no lines.
     */
    private List<Component> wrap(Component text, int width) {
        String raw = text.getString().trim();
        List<Component> lines = new ArrayList<>();
        if (raw.isEmpty()) return lines;
        StringBuilder line = new StringBuilder();
        for (String word : raw.split("\\s+")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && this.f_96547_.m_92895_(candidate) > width) {
                lines.add(Component.m_237113_(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0) lines.add(Component.m_237113_(line.toString()));
        return lines;
    }

    /**
     * Fits text into the width by scaling it down. For example, 100 px of text in 80 px draws at
     * 0.8. If the scale would fall below 0.68, the text is cut with an ellipsis and measured again
     * instead; 200 px in 80 would be 0.4, so it is cut to fit and drawn at full size. Empty text
     * and non-positive widths draw nothing.
     */
    private void drawTrimmed(GuiGraphics graphics, Component text, int x, int y, int width, int color, boolean shadow) {
        String raw = text.getString();
        if (raw.isEmpty() || width <= 0) return;
        int textWidth = Math.max(1, this.f_96547_.m_92895_(raw));
        float scale = textWidth <= width ? 1.0F : (float) width / textWidth;
        // Below this scale the text gets unreadable, so cut it with an ellipsis instead
        if (scale < 0.68F) {
            raw = trimWithEllipsis(raw, width);
            if (raw.isEmpty()) return;
            textWidth = Math.max(1, this.f_96547_.m_92895_(raw));
            scale = textWidth <= width ? 1.0F : (float) width / textWidth;
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(this.f_96547_, raw, 0, 0, color, shadow);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Cuts to the width with room left for "..." and trims trailing spaces first. If the width
     * cannot even hold the ellipsis, it returns a plain cut. If nothing of the text fits before
     * the ellipsis, it returns an empty string.
     */
    private String trimWithEllipsis(String raw, int width) {
        if (width <= 0) return "";
        int ellipsisWidth = this.f_96547_.m_92895_("...");
        if (width <= ellipsisWidth) return this.f_96547_.m_92834_(raw, width);
        String trimmed = this.f_96547_.m_92834_(raw, width - ellipsisWidth).stripTrailing();
        return trimmed.isEmpty() ? "" : trimmed + "...";
    }

    /**
     * Scales wide text down but never below 0.55, so very long text can spill past the width. For
     * example, 300 px in 120 px gives 0.4, raised to 0.55 and drawn 165 px wide, still centred.
     */
    private void drawCenteredFitted(GuiGraphics graphics, Component text, int centerX, int y, int width, int color) {
        String raw = text.getString();
        if (raw.isEmpty() || width <= 0) return;
        int textWidth = Math.max(1, this.f_96547_.m_92895_(raw));
        float scale = textWidth <= width ? 1.0F : Math.max(0.55F, (float) width / textWidth);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX - textWidth * scale / 2.0F, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(this.f_96547_, raw, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Fits the current view's canvas into the screen minus its margin, never scaling above 1. For
     * example, a 400 by 300 screen in the selector leaves 376 by 276, giving min(0.874, 0.958) =
     * 0.874.
     */
    private float canvasFitScale() {
        int canvasWidth = selectedNetwork < 0 ? SELECTOR_W : MACHINE_W;
        int canvasHeight = selectedNetwork < 0 ? SELECTOR_H : MACHINE_H;
        int margin = selectedNetwork < 0 ? SELECTOR_MARGIN : MACHINE_MARGIN;
        float availableWidth = Math.max(1, this.f_96543_ - margin);
        float availableHeight = Math.max(1, this.f_96544_ - margin);
        return Math.min(1.0F, Math.min(availableWidth / canvasWidth, availableHeight / canvasHeight));
    }

    /**
     * Must stay equal to the factors renderSelector and renderMachineList pass to
     * renderCanvasAnimation, or clicks will miss what is drawn.
     */
    private float canvasAnimationScale(float open) {
        return selectedNetwork < 0 ? 0.94F + open * 0.06F : 0.95F + open * 0.05F;
    }

    private float currentCanvasScale() {
        return canvasFitScale() * canvasAnimationScale(openProgress(0.0F));
    }

    private boolean isTabTransitioning() {
        // Only the machine view locks input; in the selector view this is always false.
        return selectedNetwork >= 0
                && Util.m_137550_() - transitionStartedAtMs < TAB_ANIMATION_MS;
    }

    // Canvas coordinates are scaled around the screen centre
    private double toCanvasX(double screenX, float scale) {
        // Undoes a scale around the centre; for example, centre 200, scale 0.8 and screen x 280
        // give 200 + 80 / 0.8 = 300. The divisor is held at 0.001 or more.
        int centerX = this.f_96543_ / 2;
        return centerX + (screenX - centerX) / Math.max(0.001F, scale);
    }

    private double toCanvasY(double screenY, float scale) {
        int centerY = this.f_96544_ / 2;
        return centerY + (screenY - centerY) / Math.max(0.001F, scale);
    }

    /**
     * Inverse of toCanvasX and toCanvasY, used only for scissor rectangles.
     */
    private double toScreenX(double canvasX, float scale) {
        int centerX = this.f_96543_ / 2;
        return centerX + (canvasX - centerX) * scale;
    }

    private double toScreenY(double canvasY, float scale) {
        int centerY = this.f_96544_ / 2;
        return centerY + (canvasY - centerY) * scale;
    }

    /**
     * Maps a canvas rectangle to screen pixels with activeCanvasScale, which is correct only while
     * drawing inside renderCanvasAnimation. Floor and ceil round the edges outward, results are
     * kept on screen, and the right and bottom edges are never left of or above the left and top.
     */
    private void enableCanvasScissor(GuiGraphics graphics, int left, int top, int right, int bottom) {
        int screenLeft = Mth.m_14045_((int) Math.floor(toScreenX(left, activeCanvasScale)), 0, this.f_96543_);
        int screenTop = Mth.m_14045_((int) Math.floor(toScreenY(top, activeCanvasScale)), 0, this.f_96544_);
        int screenRight = Mth.m_14045_((int) Math.ceil(toScreenX(right, activeCanvasScale)), 0, this.f_96543_);
        int screenBottom = Mth.m_14045_((int) Math.ceil(toScreenY(bottom, activeCanvasScale)), 0, this.f_96544_);
        graphics.m_280588_(screenLeft, screenTop, Math.max(screenLeft, screenRight), Math.max(screenTop, screenBottom));
    }

    /**
     * Saves and restores activeCanvasScale around the nested draw, so nesting these calls
     * multiplies their scales and then unwinds correctly.
     */
    private void renderCanvasAnimation(GuiGraphics graphics, float scale, Runnable renderer) {
        float previousScale = activeCanvasScale;
        activeCanvasScale *= scale;
        renderScaledAt(graphics, this.f_96543_ / 2, this.f_96544_ / 2, scale, renderer);
        activeCanvasScale = previousScale;
    }

    /**
     * Scales around a pivot by moving the pivot to the origin, scaling, and moving back; the pose
     * is saved before the renderer runs and restored after it.
     */
    private void renderScaledAt(GuiGraphics graphics, float cx, float cy, float scale, Runnable renderer) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(cx, cy, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280168_().m_252880_(-cx, -cy, 0.0F);
        renderer.run();
        graphics.m_280168_().m_85849_();
    }

    /**
     * Looks up the block by id and uses its item form; when that stack is empty, a fixed fallback
     * item is shown instead.
     */
    private ItemStack iconFor(FactoryScannerSnapshot.MachineSnapshot machine) {
        Block block = BuiltInRegistries.f_256975_.m_7745_(machine.blockId());
        ItemStack stack = new ItemStack(block.m_5456_());
        return stack.m_41619_() ? new ItemStack(Items.f_42749_) : stack;
    }

    private Component blockName(FactoryScannerSnapshot.MachineSnapshot machine) {
        return BuiltInRegistries.f_256975_.m_7745_(machine.blockId()).m_49954_();
    }

    /**
     * With no capacity (zero or less) only the used stress is shown, with a different translation
     * key.
     */
    private Component stressSummary(double used, double capacity) {
        return capacity <= 0
                ? Component.m_237110_("gui.apokinetics.factory_scanner.stress_unavailable", formatNumber(used))
                : Component.m_237110_("gui.apokinetics.factory_scanner.stress_summary",
                        formatNumber(used), formatNumber(capacity));
    }

    private String formatRpm(float rpm) {
        return String.format(Locale.ROOT, "%.1f", rpm);
    }

    /**
     * Compacts large values with one decimal: 1534 gives "1.5k" and 2,500,000 gives "2.5m". Values
     * under 1000, negatives included, print plainly.
     */
    private String formatNumber(double value) {
        if (value >= 1_000_000.0D) return String.format(Locale.ROOT, "%.1fm", value / 1_000_000.0D);
        if (value >= 1_000.0D) return String.format(Locale.ROOT, "%.1fk", value / 1_000.0D);
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Shows a fluid amount divided by 1000 with a "B" suffix; for example, 1500 gives "1.5B".
     */
    private String formatFluid(int amount) {
        return String.format(Locale.ROOT, "%.1fB", amount / 1_000.0F);
    }

    private int networkStatusColor(FactoryScannerSnapshot.NetworkStatus status) {
        // Switch without a default, so each status constant needs an explicit case.
        return switch (status) {
            case STABLE -> STABLE;
            case IDLE -> IDLE;
            case OVERSTRESSED -> OVERSTRESSED;
        };
    }

    private int machineStateColor(FactoryScannerSnapshot.MachineState state) {
        // ACTIVE machines share the stable green; BLOCKED is the only state shown in blue.
        return switch (state) {
            case ACTIVE -> STABLE;
            case IDLE -> IDLE;
            case BLOCKED -> BLUE;
            case OVERSTRESSED -> OVERSTRESSED;
        };
    }

    /**
     * Reads, eases and writes back one hover value, starting from 0 for a new key.
     */
    private float hoverProgress(Map<Integer, Float> progress, int key, boolean hovered, float partialTick) {
        float current = progress.getOrDefault(key, 0.0F);
        current = hoverAmount(current, hovered, partialTick);
        progress.put(key, current);
        return current;
    }

    /**
     * Moves the value a fixed fraction toward 0 or 1 on each rendered frame, so the speed depends
     * on frame rate. With partialTick in 0..1 the step is 0.22 to 0.30. For example, starting at 0
     * with partialTick 0.5, the step is 0.26, giving 0.26 and then about 0.45.
     */
    private float hoverAmount(float current, boolean hovered, float partialTick) {
        float target = hovered ? 1.0F : 0.0F;
        float step = Mth.m_14036_(0.22F + partialTick * 0.08F, 0.18F, 0.34F);
        return current + (target - current) * step;
    }

    /**
     * While closing, progress runs from 1 down to 0 over CLOSE_ANIMATION_MS; otherwise from 0 up
     * to 1 over OPEN_ANIMATION_MS. The partialTick argument is not used.
     */
    private float openProgress(float partialTick) {
        if (closing) {
            return 1.0F - ease(Mth.m_14036_((Util.m_137550_() - closingAtMs) / (float) CLOSE_ANIMATION_MS,
                    0.0F, 1.0F));
        }
        return ease(Mth.m_14036_((Util.m_137550_() - openedAtMs) / (float) OPEN_ANIMATION_MS,
                0.0F, 1.0F));
    }

    // Smootherstep curve
    private float ease(float value) {
        float t = Mth.m_14036_(value, 0.0F, 1.0F);
        // Clamps the input, then eases in and out with flat ends; for example, 0.25 maps to about
        // 0.104 and 0.5 to 0.5.
        return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open test: the left and top edges count, the right and bottom edges do not.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Four one-pixel strips drawn inside the given rectangle, so a border never enlarges the
        // area it frames.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    private int applyAlpha(int rgb, int alpha) {
        // Alpha is clamped to 0..255 and replaces the colour's own alpha byte.
        return (Mth.m_14045_(alpha, 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    private int brighten(int argb, int amount) {
        // Shifts each colour channel by the amount, clamped to 0..255, and keeps the alpha; darken
        // is the same with a negated amount.
        int a = argb >>> 24;
        int r = Mth.m_14045_(((argb >> 16) & 255) + amount, 0, 255);
        int g = Mth.m_14045_(((argb >> 8) & 255) + amount, 0, 255);
        int b = Mth.m_14045_((argb & 255) + amount, 0, 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int darken(int argb, int amount) {
        return brighten(argb, -amount);
    }

    private int blend(int first, int second, float amount) {
        // Interpolates all four channels, alpha included, by a factor clamped to 0..1; at 0 it
        // returns the first colour's channels.
        float t = Mth.m_14036_(amount, 0.0F, 1.0F);
        int a = Mth.m_269140_(t, first >>> 24, second >>> 24);
        int r = Mth.m_269140_(t, (first >> 16) & 255, (second >> 16) & 255);
        int g = Mth.m_269140_(t, (first >> 8) & 255, (second >> 8) & 255);
        int b = Mth.m_269140_(t, first & 255, second & 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Picks dark or light text depending on the weighted brightness of the background
    private int readableText(int argb) {
        int r = (argb >> 16) & 255;
        int g = (argb >> 8) & 255;
        int b = argb & 255;
        // The weights add up to 10, so 1450 is an average level of 145 out of 255. For example,
        // STABLE scores 312 + 925 + 224 = 1461 and gets dark text, while OVERSTRESSED scores 648 +
        // 460 + 148 = 1256 and gets light text.
        return r * 3 + g * 5 + b * 2 > 1450 ? 0xFF18120D : 0xFFFFF2D0;
    }

    private void playOpenSound() {
        // Every UI sound plays the same sound event; only the pitch and volume passed to
        // playUiSound differ.
        playUiSound(1.35F, 0.22F);
    }

    private void playCloseSound() {
        playUiSound(0.72F, 0.22F);
    }

    private void playRefreshSound() {
        playUiSound(1.55F, 0.28F);
    }

    private void playHighlightSound() {
        playUiSound(1.75F, 0.30F);
    }

    private void playRenameOpenSound() {
        playUiSound(1.20F, 0.25F);
    }

    private void playRenameSaveSound() {
        playUiSound(1.45F, 0.28F);
    }

    private void playRenameClearSound() {
        playUiSound(0.85F, 0.24F);
    }

    private void playCancelSound() {
        playUiSound(0.75F, 0.22F);
    }

    private void playClick(float pitch) {
        playUiSound(pitch, 0.25F);
    }

    private void playUiSound(float pitch, float volume) {
        // Falls back to Minecraft.m_91087_() when f_96541_ is null, which covers the sound played
        // from the constructor, and plays nothing if neither is available.
        Minecraft instance = this.f_96541_ == null ? Minecraft.m_91087_() : this.f_96541_;
        if (instance == null) return;
        instance.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(),
                pitch, volume));
    }

    /**
     * NONE marks that no rename is in progress; cancelRename resets to it.
     */
    private enum RenameKind {
        NONE,
        NETWORK,
        MACHINE
    }
}
