/*
 * Draws a container screen around one gem slot, layering a fixed texture, procedurally drawn
 * glows, frames and rune shapes, short-lived particle and burst effects, and a scrollable side
 * panel whose text appears a few characters at a time. m_181908_ advances a shared magicTick
 * counter and ages every particle, burst, ripple and trail list. m_88315_ emits cursor particles
 * and trail points at most once per magicTick, then draws those lists, using partialTick to place
 * them between steps. syncTableStackChanges and updatePanelSignature compare string signatures of
 * f_97732_.tableStack() with the last ones seen, which triggers insert and remove bursts and
 * restarts the panel reveal. Colors come from a GemAura that focusedGemAura derives from the stack
 * and caches until the stack or the hover state changes.
 */
package com.jalvedex.apokinetics.content.table;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.rotation.GemRotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ApokineticTableScreen extends AbstractContainerScreen<ApokineticTableMenu> {
    /**
     * Background image, drawn once per frame at its full 256×256 size from its top-left corner,
     * before any procedural layer.
     */
    private static final ResourceLocation TEXTURE = Apokinetics.loc("textures/gui/container/apokinetic_table_gui.png");

    /**
     * These sizes also become f_97726_ and f_97727_ in the constructor, which isMouseOverScreen
     * and the nebula center then use.
     */
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;

    /**
     * Right-hand info panel, relative to the f_97735_/f_97736_ origin; the tint, the clip, the
     * scroll hit test and the scrollbar all derive from these four values. Text starts 3 pixels
     * inside the panel (200 = 197 + 3, 64 = 61 + 3), and PANEL_TEXT_W is the wrap width in
     * unscaled pixels.
     */
    private static final int PANEL_X = 197;
    private static final int PANEL_Y = 61;
    private static final int PANEL_W = 39;
    private static final int PANEL_H = 68;
    private static final int PANEL_TEXT_X = 200;
    private static final int PANEL_TEXT_Y = 64;
    private static final int PANEL_TEXT_W = 29;
    private static final int PANEL_TEXT_BOTTOM_PAD = 3;

    /**
     * Area that renderTomeDepthLayer shades with edge highlights, creases and ruled lines.
     */
    private static final int TOME_X = 22;
    private static final int TOME_Y = 45;
    private static final int TOME_W = 174;
    private static final int TOME_H = 162;

    /**
     * Panel text is drawn at 46% size. drawMagicText divides widths and positions by this factor
     * to work in the scaled space, so 29 pixels of panel width wrap at floor(29 / 0.46) = 63 font
     * units.
     */
    private static final float PANEL_TEXT_SCALE = 0.46F;
    /**
     * Pixels moved per scroll unit: a scrollY of 1.0 moves panelScroll by 7 toward the top.
     */
    private static final int PANEL_SCROLL_SPEED = 7;

    // Visual budget for the particle and glow effects.
    private static final boolean FAST_RENDERING = true;
    private static final boolean ENABLE_APOTHEOSIS_ACCENTS = true;
    /**
     * Cap checked before each particle is added; when the list is over it, the oldest entry at
     * index 0 is dropped so the list cannot grow without bound.
     */
    private static final int MAX_AURA_PARTICLES = 18;
    /**
     * The trail holds at most 4 points, and a point is removed once its age exceeds 8, so each
     * point lasts nine aging steps.
     */
    private static final int MAX_MOUSE_TRAIL_POINTS = 4;
    private static final int MOUSE_TRAIL_LIFETIME = 8;

    /**
     * Type codes for SlotBurst. renderSlotBursts picks the color by type and gives BURST_FOCUS
     * half the growth and no light streak.
     */
    private static final int BURST_INSERT = 0;
    private static final int BURST_REMOVE = 1;
    private static final int BURST_FOCUS = 2;

    /**
     * Colors here are 24-bit RGB with no alpha byte; applyAlpha adds the alpha when each shape is
     * drawn.
     */
    private static final int APOTHEOSIS_GOLD = 0xF2C35B;
    private static final int APOTHEOSIS_GOLD_LIGHT = 0xFFF0A6;
    private static final int APOTHEOSIS_AMETHYST = 0xB25CFF;
    private static final int APOTHEOSIS_VIOLET = 0x5B2E88;
    private static final int APOTHEOSIS_OBSIDIAN = 0x160820;
    private static final int APOTHEOSIS_SHADOW = 0x09020F;
    private static final int CREATE_BRASS = 0xF2C35B;
    private static final int CREATE_BRASS_LIGHT = 0xFFF0A6;
    private static final int CREATE_COPPER = 0xB25CFF;
    private static final int CREATE_METAL = 0x8D7AA6;
    private static final int CREATE_METAL_DARK = 0x160820;
    private static final int CREATE_SHADOW = 0x09020F;

    /**
     * Nine-color pool that focusedGemAura indexes with a hash taken modulo the array length, so
     * changing the count or the order changes every derived aura.
     */
    private static final int[] MAGIC_COLORS = {
            0xB25CFF, // apotheosis amethyst
            0xDCC6FF, // pale lavender glow
            0xF2C35B, // ancient brass
            0x74D7FF, // cyan echo
            0xFF7CF4,
            0x7CFFDC, // seafoam possibility
            0xFF9F5C,
            0x8F7CFF,
            0xFFFFFF
    };

    /**
     * Upper bound on cached wrapped texts; when it is reached, panelTextCache is cleared entirely
     * rather than losing single entries.
     */
    private static final int PANEL_TEXT_CACHE_LIMIT = 96;
    /**
     * Lines that m_280072_ shows in place of the normal hover text while the hovered
     * ApokineticTableSlot is empty, each with its own formatting color.
     */
    private static final List<Component> EMPTY_TABLE_SLOT_TOOLTIP = List.of(
            Component.m_237115_("tooltip.apokinetics.apokinetic_table.slot")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE),
            Component.m_237115_("tooltip.apokinetics.apokinetic_table.slot_hint")
                    .m_130940_(ChatFormatting.GRAY),
            Component.m_237113_("The table awakens machine gems through arcane refinement.")
                    .m_130940_(ChatFormatting.DARK_PURPLE)
    );

    /**
     * Source for every random particle direction, speed, lifetime, shape kind and sound pitch on
     * this screen.
     */
    private final RandomSource random = RandomSource.m_216327_();

    /**
     * Effect lists aged in m_181908_ and drawn in m_88315_. Each entry carries its own age and is
     * removed once that age reaches its lifetime.
     */
    private final List<MagicParticle> auraParticles = new ArrayList<>();
    private final List<SlotBurst> slotBursts = new ArrayList<>();
    private final List<RuneBurst> runeBursts = new ArrayList<>();
    private final List<RippleBurst> rippleBursts = new ArrayList<>();
    private final List<MouseTrailPoint> mouseTrail = new ArrayList<>();
    /**
     * Maps "logicalWidth|text" to the text's plain string and its wrapped lines, so wrapping is
     * not redone on every frame.
     */
    private final Map<String, CachedPanelText> panelTextCache = new HashMap<>();

    /**
     * Starts at 0 and rises by one per m_181908_ call. Every pulse and phase, and the
     * once-per-step guards in m_88315_, compare against it.
     */
    private int magicTick = 0; // animation tick counter
    /**
     * 9999 means the reveal has finished: drawMagicText then gets min(9999, 9999 × 3) = 9999
     * visible characters, and m_181908_ stops counting at that value. Setting it to 0 restarts the
     * typewriter effect, which shows three more characters per step.
     */
    private int panelRevealTick = 9999;
    /**
     * panelScroll is the pixel offset of the panel text, kept in 0..maxPanelScroll().
     * panelContentHeight is measured while drawing, so the scroll limit trails the content by one
     * frame.
     */
    private int panelScroll = 0;
    private int panelContentHeight = 0;
    /**
     * Countdowns that m_181908_ lowers to zero. The boost brightens cursor effects after clicks,
     * drags and scrolls, the motion count keeps the cursor glow lit briefly after movement, and
     * the cooldown spaces out hover sounds.
     */
    private int mouseAuraBoostTicks = 0;
    private int mouseMotionAuraTicks = 0;
    private int hoverSoundCooldown = 0;
    /**
     * -1 lets the first frame at magicTick 0 emit and record; after that each runs once per
     * magicTick, however many frames are drawn.
     */
    private int lastMouseAuraEmitTick = -1;
    private int lastMouseTrailRecordTick = -1;
    /**
     * -9999 makes the first updatePanelSignature call pass its throttle check.
     */
    private int lastPanelSignatureTick = -9999;

    /**
     * draggingMouse is set by m_7979_ and cleared by m_6348_. tableSlotHovered holds the result of
     * the last rememberHoveredTableSlot call. tableStackInitialized records that
     * syncTableStackChanges has taken its first baseline.
     */
    private boolean draggingMouse = false;
    private boolean tableSlotHovered = false;
    private boolean tableStackInitialized = false;
    /**
     * NaN marks that no cursor position has been seen yet; on that call emitMouseAura only stores
     * the position and emits nothing.
     */
    private float lastMouseX = Float.NaN;
    private float lastMouseY = Float.NaN;

    /**
     * lastPanelSignature starts empty, so the first signature built, which is never empty, differs
     * from it and restarts the reveal. lastTableVisualSignature is the stack signature that
     * syncTableStackChanges compares against.
     */
    private String lastPanelSignature = "";
    private String lastTableVisualSignature = "";
    /**
     * Cache for focusedGemAura: the aura is reused while the stack still matches cachedAuraStack
     * and the hover flag still equals cachedAuraHovered.
     */
    private ItemStack cachedAuraStack = ItemStack.f_41583_;
    private GemAura cachedFocusedAura = null;
    private boolean cachedAuraHovered = false;
    /**
     * Resolved once in the constructor, and filled again by tableSlot() if it is still null.
     */
    private Slot cachedTableSlot = null;

    /**
     * Sizes the screen to the texture so that all relative coordinates and isMouseOverScreen match
     * the 256×256 art, zeroes f_97731_, f_97728_, f_97729_ and f_97730_, and looks up the table
     * slot once.
     */
    public ApokineticTableScreen(ApokineticTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        f_97726_ = TEXTURE_WIDTH;
        f_97727_ = TEXTURE_HEIGHT;

        f_97731_ = 0;
        f_97728_ = 0;
        f_97729_ = 0;
        f_97730_ = 0;

        cachedTableSlot = findTableSlot();
    }

    /**
     * Advances animation by one step: counters first, then aging and removal of effects, then
     * stack-change detection. New bursts spawned by a change therefore start at age 0 and are
     * drawn before they age. While the table runs with a gem in place, every 12th step adds one
     * aura particle within ±6 pixels of the slot center.
     */
    @Override
    protected void m_181908_() {
        super.m_181908_();

        magicTick++;

        // Holds at 9999, the finished value, instead of counting on while the screen stays open.
        if (panelRevealTick < 9999) {
            panelRevealTick++;
        }

        if (mouseAuraBoostTicks > 0) {
            mouseAuraBoostTicks--;
        }

        if (mouseMotionAuraTicks > 0) {
            mouseMotionAuraTicks--;
        }

        if (hoverSoundCooldown > 0) {
            hoverSoundCooldown--;
        }

        tickAuraParticles();
        tickMouseTrail();
        tickSlotBursts();
        tickRuneBursts();
        tickRipples();
        syncTableStackChanges();

        if (isTableRunning() && !f_97732_.tableStack().m_41619_() && magicTick % 12 == 0) {
            Slot slot = tableSlot();
            float cx = slotCenterX(slot);
            float cy = slotCenterY(slot);

            spawnAuraParticle(cx + (random.m_188501_() * 12.0F) - 6.0F, cy + (random.m_188501_() * 12.0F) - 6.0F, false);
        }
    }

    /**
     * Background pass: the texture first, then translucent layers from back to front. Tome shading
     * and the nebula sit under the panel tint, and the slot frame, lattice, glow and sparks go on
     * top so they are not covered.
     */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        renderTomeDepthLayer(graphics, partialTick);
        renderNebulaLayer(graphics, mouseX, mouseY, partialTick);

        renderPanelTint(graphics);
        renderApotheosisAccentLayer(graphics, partialTick);
        renderTableEnergyLattice(graphics, partialTick);
        renderTableSlotGlow(graphics, partialTick);
        renderTableOrbitRibbons(graphics, partialTick);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // title and inventory labels are not drawn
    }

    /**
     * Cursor particles and trail points are produced only when magicTick has changed since the
     * last frame, so their density does not depend on frame rate. Hover detection runs before any
     * drawing so the aura color and glow use this frame's hover state. Effects drawn after the
     * superclass call appear over slot items, and the tooltip is drawn last so it stays above
     * everything.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (lastMouseAuraEmitTick != magicTick) {
            emitMouseAura(mouseX, mouseY);
            lastMouseAuraEmitTick = magicTick;
        }

        if (lastMouseTrailRecordTick != magicTick) {
            recordMouseTrail(mouseX, mouseY);
            lastMouseTrailRecordTick = magicTick;
        }

        rememberHoveredTableSlot(mouseX, mouseY);

        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        renderParticleRibbons(graphics, partialTick);
        renderRipples(graphics, partialTick);
        renderRuneBursts(graphics, partialTick);
        renderSlotBursts(graphics, partialTick);
        renderMouseAura(graphics, mouseX, mouseY, partialTick);
        renderRightPanelContents(graphics, partialTick);

        m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Swaps in EMPTY_TABLE_SLOT_TOOLTIP only when f_97734_ is an ApokineticTableSlot holding an
     * empty stack. Every other case, including a filled table slot, uses the superclass tooltip.
     */
    @Override
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot slot = f_97734_;

        if (slot instanceof ApokineticTableSlot && slot.m_7993_().m_41619_()) {
            graphics.m_280666_(f_96547_, EMPTY_TABLE_SLOT_TOOLTIP, mouseX, mouseY);
            return;
        }

        super.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Adds an intense five-particle cluster and a six-step aura boost on every press, before the
     * superclass handles it. The focus pulse and click sound follow only when f_97734_ is a table
     * slot after that call. The superclass result is returned unchanged, so these effects never
     * consume the click.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        mouseAuraBoostTicks = 6;
        spawnAuraCluster((float) mouseX, (float) mouseY, 5, true);

        boolean result = super.m_6375_(mouseX, mouseY, button);

        if (f_97734_ instanceof ApokineticTableSlot) {
            spawnTableFocusPulse(f_97734_);
            playUiSound(SoundEvents.f_12490_, 1.65F);
        }

        return result;
    }

    /**
     * Marks dragging until m_6348_ and tops the boost up to 4, adding three intense particles per
     * drag event.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        draggingMouse = true;
        mouseAuraBoostTicks = 4;
        spawnAuraCluster((float) mouseX, (float) mouseY, 3, true);

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingMouse = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Consumes the scroll only over the panel and only when the content is taller than the visible
     * area; otherwise the superclass handles it. Example: panelScroll 10 with scrollY 1.0 gives 10
     * − 7 = 3, and the result is clamped to 0..maxPanelScroll(). The pitch is 1.85 for positive
     * scrollY and 1.35 otherwise.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        if (isMouseOverPanel(mouseX, mouseY) && maxPanelScroll() > 0) {
            panelScroll = clamp(panelScroll - (int) Math.round(scrollY * PANEL_SCROLL_SPEED), 0, maxPanelScroll());
            mouseAuraBoostTicks = 4;
            spawnAuraCluster((float) mouseX, (float) mouseY, 2, false);
            playUiSound(SoundEvents.f_12490_, scrollY > 0 ? 1.85F : 1.35F);
            return true;
        }

        return super.m_6050_(mouseX, mouseY, scrollY);
    }

    /**
     * Hit-tests a 16×16 box at the slot's position. The focus pulse fires only on the frame the
     * hover starts, not while it continues. The sound also needs the cooldown at zero and then
     * sets it to 6 steps, so quick in-and-out movements can pulse without replaying the sound.
     */
    private void rememberHoveredTableSlot(int mouseX, int mouseY) {
        Slot slot = tableSlot();
        boolean hovering = slot != null
                && mouseX >= f_97735_ + slot.f_40220_
                && mouseX < f_97735_ + slot.f_40220_ + 16
                && mouseY >= f_97736_ + slot.f_40221_
                && mouseY < f_97736_ + slot.f_40221_ + 16;

        if (hovering && !tableSlotHovered) {
            spawnTableFocusPulse(slot);

            if (hoverSoundCooldown <= 0) {
                playUiSound(SoundEvents.f_12490_, 1.55F);
                hoverSoundCooldown = 6;
            }
        }

        tableSlotHovered = hovering;
    }

    /**
     * Half-open bounds: relative x runs from 197 through 235, which matches the 39-pixel panel
     * width.
     */
    private boolean isMouseOverPanel(double mouseX, double mouseY) {
        int x = f_97735_ + PANEL_X;
        int y = f_97736_ + PANEL_Y;

        return mouseX >= x
                && mouseX < x + PANEL_W
                && mouseY >= y
                && mouseY < y + PANEL_H;
    }

    /**
     * Bounds come from f_97726_ and f_97727_, which the constructor set to 256.
     */
    private boolean isMouseOverScreen(double mouseX, double mouseY) {
        return mouseX >= f_97735_
                && mouseX < f_97735_ + f_97726_
                && mouseY >= f_97736_
                && mouseY < f_97736_ + f_97727_;
    }

    /**
     * The visible text area is 63 pixels (panel height 68 less 5). Example: content 80 pixels tall
     * gives a limit of 17. Content of 63 pixels or less gives 0, which disables both scrolling and
     * the scrollbar.
     */
    private int maxPanelScroll() {
        int visibleHeight = PANEL_H - 5;
        return Math.max(0, panelContentHeight - visibleHeight);
    }

    /**
     * Any nonzero RPM, in either direction, counts as running.
     */
    private boolean isTableRunning() {
        return Math.abs(f_97732_.currentRpm()) > 0;
    }

    private Slot tableSlot() {
        if (cachedTableSlot != null) {
            return cachedTableSlot;
        }

        cachedTableSlot = findTableSlot();

        return cachedTableSlot;
    }

    /**
     * Returns the first ApokineticTableSlot in f_97732_.f_38839_. With none, it falls back to the
     * first slot; with an empty list it returns null, which slotCenterX/Y and the slot-drawing
     * code check for.
     */
    private Slot findTableSlot() {
        for (Slot slot : f_97732_.f_38839_) {
            if (slot instanceof ApokineticTableSlot) {
                return slot;
            }
        }

        return f_97732_.f_38839_.isEmpty() ? null : f_97732_.f_38839_.get(0);
    }

    /**
     * Center of the 16-pixel slot (position + 8). Without a slot, the fixed point (109, 84) from
     * the origin is used.
     */
    private float slotCenterX(Slot slot) {
        return slot == null ? f_97735_ + 109.0F : f_97735_ + slot.f_40220_ + 8.0F;
    }

    private float slotCenterY(Slot slot) {
        return slot == null ? f_97736_ + 84.0F : f_97736_ + slot.f_40221_ + 8.0F;
    }

    /**
     * Lays out the panel as a vertical flow: each drawMagicText call returns the next y, and the
     * shared charCounter spreads one reveal budget across all the strings in order. y starts
     * panelScroll pixels above the visible top, so scrolling shifts the whole flow, and the height
     * measured at the end sets the scroll limit for later frames.
     */
    private void renderRightPanelContents(GuiGraphics graphics, float partialTick) {
        updatePanelSignature();

        int textX = f_97735_ + PANEL_TEXT_X;
        int visibleTop = f_97736_ + PANEL_TEXT_Y;
        int contentStartY = visibleTop - panelScroll;
        int textW = PANEL_TEXT_W;
        // 1000 pixels below the panel top, so in practice no block stops advancing y early; the
        // clip, not this limit, hides overflow.
        int contentBottomLimit = f_97736_ + PANEL_Y + 1000;
        // Three characters per reveal step; at panelRevealTick 5, for example, the first 15
        // characters of the whole flow are shown.
        int visibleChars = Math.min(9999, panelRevealTick * 3);

        // Single-element array so that each drawMagicText call can move the running character
        // position that the next call sees.
        int[] charCounter = {0};

        // Clip the panel text to the inside of the panel frame.
        graphics.m_280588_(f_97735_ + PANEL_X + 1, f_97736_ + PANEL_Y + 1, f_97735_ + PANEL_X + PANEL_W - 1, f_97736_ + PANEL_Y + PANEL_H - 1);

        renderPanelSpellDust(graphics, partialTick);

        int y = contentStartY;
        ItemStack stack = f_97732_.tableStack();

        y = drawMagicText(graphics, Component.m_237113_("Arcane"), textX, y, textW, contentBottomLimit, 0xF2E8FF, 1, visibleChars, charCounter);
        y = drawMagicText(graphics, Component.m_237113_("Codex"), textX, y, textW, contentBottomLimit, 0xF2E8FF, 1, visibleChars, charCounter);
        y += 1;

        y = drawMagicText(graphics, Component.m_237113_(isTableRunning() ? "Awakening" : "Awaiting"), textX, y, textW, contentBottomLimit, isTableRunning() ? 0x74D7FF : 0x9B86B8, 1, visibleChars, charCounter);
        y += 2;

        drawMiniDivider(graphics, textX, y, textW);
        y += 3;

        if (stack.m_41619_()) {
            y = drawMagicText(graphics, Component.m_237113_("Place"), textX, y, textW, contentBottomLimit, 0xDCC6FF, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("machine"), textX, y, textW, contentBottomLimit, 0xDCC6FF, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("gem"), textX, y, textW, contentBottomLimit, APOTHEOSIS_GOLD, 1, visibleChars, charCounter);
            y += 2;

            y = drawMagicText(graphics, Component.m_237113_("Infuse"), textX, y, textW, contentBottomLimit, 0x74D7FF, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("Aura"), textX, y, textW, contentBottomLimit, 0x74D7FF, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("to bind"), textX, y, textW, contentBottomLimit, 0x9B86B8, 1, visibleChars, charCounter);
        } else {
            y = renderStackPanelInfo(graphics, stack, textX, y, textW, contentBottomLimit, visibleChars, charCounter);
        }

        // The measured height feeds maxPanelScroll. Clamping right after keeps the offset valid
        // when the content shrinks, such as when the gem is removed.
        panelContentHeight = Math.max(0, y - contentStartY);
        panelScroll = clamp(panelScroll, 0, maxPanelScroll());

        graphics.m_280618_();

        renderPanelScrollbar(graphics);
    }

    /**
     * Picks one of three identity blocks: machine gem data first, otherwise an Apotheosis gem id,
     * otherwise an unknown-data label. The flow, level and bonus rows below are drawn for every
     * non-empty stack. The maxLines values let long texts such as the hover name wrap to as many
     * as six lines.
     */
    private int renderStackPanelInfo(GuiGraphics graphics, ItemStack stack, int x, int y, int w, int bottom, int visibleChars, int[] charCounter) {
        y = drawMagicText(graphics, stack.m_41786_(), x, y, w, bottom, APOTHEOSIS_GOLD, 6, visibleChars, charCounter);
        y += 1;

        Optional<MachineGem> machineGem = ApotheosisGemCompat.getMachineGem(stack);
        Optional<ResourceLocation> apotheosisGem = ApotheosisGemCompat.getGemId(stack);

        if (machineGem.isPresent()) {
            y = drawMagicText(graphics, Component.m_237113_(machineGem.get().displayName()), x, y, w, bottom, 0xDCC6FF, 4, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_(ApotheosisGemCompat.rarityName(ApotheosisGemCompat.getPurity(stack))), x, y, w, bottom, 0xB25CFF, 2, visibleChars, charCounter);
        } else if (apotheosisGem.isPresent()) {
            y = drawMagicText(graphics, Component.m_237113_("Apotheosis"), x, y, w, bottom, 0xDCC6FF, 2, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("Gem"), x, y, w, bottom, 0xDCC6FF, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_(formatGemId(apotheosisGem.get())), x, y, w, bottom, 0xBFAED8, 4, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_(ApotheosisGemCompat.rarityName(ApotheosisGemCompat.getPurity(stack))), x, y, w, bottom, 0xB25CFF, 2, visibleChars, charCounter);
        } else {
            y = drawMagicText(graphics, Component.m_237113_("Unknown"), x, y, w, bottom, 0x9B86B8, 2, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_("gem data"), x, y, w, bottom, 0x9B86B8, 2, visibleChars, charCounter);
        }

        y += 2;
        drawMiniDivider(graphics, x, y, w);
        y += 3;

        y = drawMagicText(graphics, Component.m_237113_("Flow " + f_97732_.currentRpm()), x, y, w, bottom, 0x74D7FF, 1, visibleChars, charCounter);

        y = drawMagicText(graphics, Component.m_237113_("Codex"), x, y, w, bottom, 0xF2E8FF, 1, visibleChars, charCounter);
        y = drawMagicText(graphics, Component.m_237113_(GemRotation.formatProgress(stack)), x, y, w, bottom, 0xF2E8FF, 2, visibleChars, charCounter);
        y = drawMagicText(graphics, Component.m_237113_("Lvl " + GemRotation.level(stack) + "/" + GemRotation.maxLevel()), x, y, w, bottom, 0xDCC6FF, 1, visibleChars, charCounter);

        // A negative remaining value is taken to mean there is no next level, and the panel shows
        // Max Level instead of a count.
        long remaining = GemRotation.remainingForNextLevel(stack);

        if (remaining >= 0) {
            y = drawMagicText(graphics, Component.m_237113_("Next"), x, y, w, bottom, 0x9B86B8, 1, visibleChars, charCounter);
            y = drawMagicText(graphics, Component.m_237113_(GemRotation.format(remaining)), x, y, w, bottom, 0x9B86B8, 2, visibleChars, charCounter);
        } else {
            y = drawMagicText(graphics, Component.m_237113_("Max Level"), x, y, w, bottom, APOTHEOSIS_GOLD, 2, visibleChars, charCounter);
        }

        y += 1;

        y = drawMagicText(graphics, Component.m_237113_("Bonus"), x, y, w, bottom, 0x7CFFDC, 1, visibleChars, charCounter);
        y = drawMagicText(graphics, Component.m_237113_(GemRotation.formatMultiplier(stack)), x, y, w, bottom, 0x7CFFDC, 2, visibleChars, charCounter);

        return y;
    }

    /**
     * Runs at most once per magicTick, and once the reveal is past its first 8 steps, at most once
     * every 4 steps. When the new signature differs from the last one, the reveal restarts and the
     * scroll returns to the top.
     */
    private void updatePanelSignature() {
        if (magicTick == lastPanelSignatureTick) {
            return;
        }

        // Once the reveal is underway, only rebuild the signature every few ticks.
        if (panelRevealTick > 8 && magicTick - lastPanelSignatureTick < 4) {
            return;
        }

        lastPanelSignatureTick = magicTick;

        String signature = buildPanelSignature();

        if (!signature.equals(lastPanelSignature)) {
            lastPanelSignature = signature;
            panelRevealTick = 0;
            panelScroll = 0;
        }
    }

    /**
     * An empty slot's signature still includes the running flag, so starting or stopping the table
     * while it is empty restarts the panel text, which shows a different status word.
     */
    private String buildPanelSignature() {
        ItemStack stack = f_97732_.tableStack();

        if (stack.m_41619_()) {
            return "empty|" + isTableRunning();
        }

        StringBuilder builder = new StringBuilder();

        builder.append(buildStackVisualSignature(stack)).append('|');

        // Progress is left out; any signature change restarts the panel reveal and scroll.
        builder.append("level=").append(GemRotation.level(stack)).append('|');
        builder.append("max=").append(GemRotation.maxLevel()).append('|');

        return builder.toString();
    }

    /**
     * Joins the item, the display name and any gem id, purity name, machine gem name and
     * description, separated by '|'. Equal strings count as the same visual state, so a change in
     * stack count alone does not register.
     */
    private String buildStackVisualSignature(ItemStack stack) {
        if (stack.m_41619_()) {
            return "empty";
        }

        StringBuilder builder = new StringBuilder();

        builder.append(stack.m_41720_()).append('|');
        builder.append(stack.m_41786_().getString()).append('|');

        ApotheosisGemCompat.getGemId(stack).ifPresent(id -> builder.append("gem_id=").append(id).append('|').append("purity=").append(ApotheosisGemCompat.rarityName(ApotheosisGemCompat.getPurity(stack))).append('|'));
        ApotheosisGemCompat.getMachineGem(stack).ifPresent(gem -> builder.append("machine_gem=").append(gem.displayName()).append('|').append("description=").append(gem.description()).append('|'));

        return builder.toString();
    }

    /**
     * Takes the m_135815_ string of the id and turns each '_' and '/' into a space; for example
     * "a/b_c" becomes "a b c".
     */
    private String formatGemId(ResourceLocation id) {
        return id.m_135815_().replace('_', ' ').replace('/', ' ');
    }

    /**
     * Draws one text block at PANEL_TEXT_SCALE and returns the y for the next block. It reserves
     * min(maxLines, wrapped line count) lines of height even while fewer are revealed, so later
     * blocks keep their positions during the reveal. Each block uses its length plus 2 from the
     * shared reveal budget.
     */
    private int drawMagicText(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int bottom, int color, int maxLines, int visibleChars, int[] charCounter) {
        int lineHeight = scaledLineHeight();
        int logicalWidth = Math.max(1, (int) Math.floor(maxWidth / PANEL_TEXT_SCALE));
        CachedPanelText panelText = cachedPanelText(text, logicalWidth);
        List<FormattedCharSequence> fullLines = panelText.lines();
        int linesToReserve = Math.min(maxLines, fullLines.size());

        String fullString = panelText.value();
        int textLength = fullString.length();
        int startChar = charCounter[0];
        // Example with visibleChars 15: "Arcane" starts at 0 and shows all 6 characters, and the
        // counter moves to 8. "Codex" then gets 7, capped at its 5 characters, and the counter
        // moves to 15. "Awaiting" gets 0.
        int visibleForThisText = clamp(visibleChars - startChar, 0, textLength);
        charCounter[0] += textLength + 2;

        List<FormattedCharSequence> visibleLines;

        // A partly revealed block is wrapped again from a prefix of the plain string; a fully
        // revealed block uses the cached lines.
        if (visibleForThisText >= textLength) {
            visibleLines = fullLines;
        } else if (visibleForThisText <= 0) {
            visibleLines = List.of();
        } else {
            visibleLines = f_96547_.m_92923_(Component.m_237113_(fullString.substring(0, visibleForThisText)), logicalWidth);
        }

        int drawLines = Math.min(linesToReserve, visibleLines.size());

        // Inside the scaled pose, positions are divided by the scale first so the text lands at
        // the intended unscaled pixels; the pose is restored right after the lines.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(PANEL_TEXT_SCALE, PANEL_TEXT_SCALE, 1.0F);

        int scaledX = (int) Math.floor(x / PANEL_TEXT_SCALE);
        int scaledY = (int) Math.floor(y / PANEL_TEXT_SCALE);

        for (int i = 0; i < drawLines; i++) {
            // A line brightens by 18 per channel when (line index + magicTick) is a multiple of 9,
            // so at most one line in nine flickers at a time and the flicker moves between lines
            // as magicTick grows.
            int flicker = ((i + magicTick) % 9 == 0) ? 18 : 0;
            int textColor = brighten(color, flicker);

            drawMechanomagicString(graphics, visibleLines.get(i), scaledX, scaledY, textColor);
            scaledY += f_96547_.f_92710_ + 1;
        }

        graphics.m_280168_().m_85849_();

        // While a block is partly revealed, a gold spark blinks at its right edge on the last
        // drawn line, on for 3 steps and off for 3.
        if (visibleForThisText > 0 && visibleForThisText < textLength && (magicTick / 3) % 2 == 0) {
            int caretY = y + Math.max(0, drawLines - 1) * lineHeight + 1;
            drawTwinkle(graphics, x + maxWidth - 2, caretY, 1, applyAlpha(APOTHEOSIS_GOLD, 190));
        }

        // Advances y by the reserved lines, stopping early once y passes bottom.
        for (int i = 0; i < linesToReserve; i++) {
            y += lineHeight;

            if (y > bottom) {
                break;
            }
        }

        return y;
    }

    /**
     * The key joins the wrap width with the component's string form, so the same text at another
     * width is wrapped and cached separately.
     */
    private CachedPanelText cachedPanelText(Component text, int logicalWidth) {
        String key = logicalWidth + "|" + text;
        CachedPanelText cached = panelTextCache.get(key);

        if (cached != null) {
            return cached;
        }

        if (panelTextCache.size() >= PANEL_TEXT_CACHE_LIMIT) {
            panelTextCache.clear();
        }

        CachedPanelText created = new CachedPanelText(text.getString(), f_96547_.m_92923_(text, logicalWidth));
        panelTextCache.put(key, created);

        return created;
    }

    /**
     * Layers up to three offset copies under the main text: a dark shadow at +1,+1 every time, a
     * brass copy one pixel down during alternate 12-step blocks, and an amethyst copy one pixel
     * left during one of every three 18-step blocks. The main color is drawn last so it stays on
     * top.
     */
    private void drawMechanomagicString(GuiGraphics graphics, FormattedCharSequence text, int x, int y, int color) {
        int darkShadow = applyAlpha(CREATE_SHADOW, 190);
        int brassShadow = applyAlpha(APOTHEOSIS_GOLD, 70);
        int magicLift = applyAlpha(APOTHEOSIS_AMETHYST, 65);

        graphics.m_280649_(f_96547_, text, x + 1, y + 1, darkShadow, false);

        if ((magicTick / 12) % 2 == 0) {
            graphics.m_280649_(f_96547_, text, x, y + 1, brassShadow, false);
        }

        if ((magicTick / 18) % 3 == 0) {
            graphics.m_280649_(f_96547_, text, x - 1, y, magicLift, false);
        }

        graphics.m_280649_(f_96547_, text, x, y, color, false);
    }

    /**
     * Unscaled height of one scaled line: (f_96547_.f_92710_ + 1) × 0.46, rounded up and never
     * below 4.
     */
    private int scaledLineHeight() {
        return Math.max(4, (int) Math.ceil((f_96547_.f_92710_ + 1) * PANEL_TEXT_SCALE));
    }

    /**
     * Hidden when nothing can scroll, which also keeps the division by maxScroll below from seeing
     * zero. Example: content 80 gives maxScroll 17, a track of 60 and a thumb of max(7, 60 × 63 /
     * 80) = 47 with 13 pixels of travel, so panelScroll 17 puts the thumb at the bottom of the
     * track.
     */
    private void renderPanelScrollbar(GuiGraphics graphics) {
        int maxScroll = maxPanelScroll();

        if (maxScroll <= 0) {
            return;
        }

        float pulse = magicPulse(10.0F);

        int trackX = f_97735_ + PANEL_X + PANEL_W - 4;
        int trackY = f_97736_ + PANEL_Y + 4;
        int trackH = PANEL_H - 8;
        int visibleH = PANEL_H - 5;
        int thumbH = Math.max(7, trackH * visibleH / Math.max(visibleH + maxScroll, 1));
        int thumbTravel = Math.max(1, trackH - thumbH);
        int thumbY = trackY + panelScroll * thumbTravel / maxScroll;

        graphics.m_280509_(trackX, trackY, trackX + 1, trackY + trackH, applyAlpha(0x4B246B, 110));
        graphics.m_280509_(trackX - 1, thumbY, trackX + 2, thumbY + thumbH, applyAlpha(0xF2C35B, 190 + (int) (45.0F * pulse)));
        drawTwinkle(graphics, trackX, thumbY, 1, applyAlpha(0xF2E8FF, 165));
        drawTwinkle(graphics, trackX, thumbY + thumbH, 1, applyAlpha(0xDCC6FF, 140));
    }

    /**
     * Shifts the glows by 0.35% of the cursor's distance from the screen center for a slight
     * parallax; because drawing rounds to whole pixels, a glow moves one pixel only once the
     * cursor is about 143 pixels from center. The main glow uses the aura's shape and grows with
     * pulse and table speed, and the shadow below the slot has no parallax.
     */
    private void renderNebulaLayer(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        GemAura aura = focusedGemAura();
        Slot slot = tableSlot();

        float centerX = f_97735_ + f_97726_ * 0.5F;
        float centerY = f_97736_ + f_97727_ * 0.5F;

        float parallaxX = (mouseX - centerX) * 0.0035F;
        float parallaxY = (mouseY - centerY) * 0.0035F;

        float tableX = slotCenterX(slot);
        float tableY = slotCenterY(slot);
        float pulse = magicPulse(24.0F, partialTick);
        float speed = tableSpeedFactor();

        drawSoftAura(graphics, tableX + parallaxX, tableY + parallaxY, 26, aura.primaryColor, 12 + (int) (10.0F * pulse) + (int) (9.0F * speed), aura.shape);
        drawSoftAura(graphics, tableX - 49.0F + parallaxX, tableY - 12.0F + parallaxY, 8, aura.secondaryColor, 8 + (int) (5.0F * pulse), 0);
        drawSoftAura(graphics, tableX + 51.0F + parallaxX, tableY - 10.0F + parallaxY, 8, APOTHEOSIS_GOLD, 8 + (int) (5.0F * pulse), 0);
        drawSoftAura(graphics, tableX, tableY + 47.0F, 28, APOTHEOSIS_SHADOW, 18, 0);

        // Small atmospheric dust over the artwork only. Apotheosis corner accents stay table-local.
        drawSoftAura(graphics, f_97735_ + 61 + parallaxX, f_97736_ + 58 + parallaxY, 5, aura.primaryColor, 7, 0);
        drawSoftAura(graphics, f_97735_ + 176 + parallaxX, f_97736_ + 64 + parallaxY, 4, APOTHEOSIS_GOLD, 6, 0);
    }

    /**
     * Darkens the panel with three nested fills, then adds edge highlights and three nested
     * borders whose purple and gold alphas rise and fall with a 20-step pulse. The corner sigils
     * change shape every 8 steps, offset by 2 so the two corners differ.
     */
    private void renderPanelTint(GuiGraphics graphics) {
        int x = f_97735_ + PANEL_X + 1;
        int y = f_97736_ + PANEL_Y + 1;
        int w = PANEL_W - 2;
        int h = PANEL_H - 2;

        float pulse = magicPulse(20.0F);

        int outer = applyAlpha(0x08030D, 190);
        int inner = applyAlpha(0x1A0D24, 214);
        int purpleEdge = applyAlpha(0x8E59C8, 132 + (int) (16.0F * pulse));
        int goldEdge = applyAlpha(0xC59A33, 124 + (int) (14.0F * pulse));

        graphics.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, outer);
        graphics.m_280509_(x, y, x + w, y + h, inner);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, applyAlpha(0x241433, 140));

        graphics.m_280509_(x + 2, y + 2, x + w - 2, y + 3, applyAlpha(0xF2E8FF, 22 + (int) (8.0F * pulse)));
        graphics.m_280509_(x + 2, y + h - 4, x + w - 2, y + h - 2, applyAlpha(0x040207, 82));
        graphics.m_280509_(x + 2, y + 5, x + 3, y + h - 5, applyAlpha(APOTHEOSIS_AMETHYST, 26));
        graphics.m_280509_(x + w - 4, y + 5, x + w - 3, y + h - 5, applyAlpha(APOTHEOSIS_GOLD, 20));

        drawBorder(graphics, x - 1, y - 1, w + 2, h + 2, applyAlpha(0x2E183F, 170));
        drawBorder(graphics, x, y, w, h, purpleEdge);
        drawBorder(graphics, x + 1, y + 1, w - 2, h - 2, goldEdge);

        drawCornerSigil(graphics, x + 4.0F, y + 5.0F, magicTick / 8, applyAlpha(0xDCC6FF, 46));
        drawCornerSigil(graphics, x + w - 5.0F, y + h - 6.0F, (magicTick / 8) + 2, applyAlpha(APOTHEOSIS_GOLD, 44));
    }

    /**
     * Two specks rise from the bottom of the panel to the top over 66 steps, the second 17 steps
     * behind the first. Alpha peaks at 30 halfway up and falls to 0 at both ends, and specks at 3
     * or below are skipped. x drifts one pixel per 5 steps and wraps within the dust width.
     */
    private void renderPanelSpellDust(GuiGraphics graphics, float partialTick) {
        int x = f_97735_ + PANEL_X + 4;
        int y = f_97736_ + PANEL_Y + 5;
        int w = PANEL_W - 8;
        int h = PANEL_H - 10;

        for (int i = 0; i < 2; i++) {
            float cycle = ((magicTick + partialTick + i * 17.0F) % 66.0F) / 66.0F;
            int dustX = x + Math.floorMod(i * 9 + magicTick / 5, Math.max(1, w));
            int dustY = y + h - Math.round(cycle * h);
            int alpha = (int) (30.0F * (1.0F - Math.abs(cycle - 0.5F) * 2.0F));

            if (alpha > 3) {
                drawTwinkle(graphics, dustX, dustY, 1, applyAlpha(i % 2 == 0 ? APOTHEOSIS_AMETHYST : APOTHEOSIS_GOLD, alpha));
            }
        }
    }

    /**
     * Shades the tome area with a top light, left warmth and right and bottom shadows, glows at
     * the slot center, and draws a spine crease above and below it that leaves a gap from 31
     * pixels above to 33 below the center for the slot frame. Sigil variants come from aura.gemId,
     * so each gem gets its own corner shapes.
     */
    private void renderTomeDepthLayer(GuiGraphics graphics, float partialTick) {
        int x = f_97735_ + TOME_X;
        int y = f_97736_ + TOME_Y;
        int w = TOME_W;
        int h = TOME_H;
        GemAura aura = focusedGemAura();
        float pulse = magicPulse(16.0F, partialTick);
        float slowPulse = magicPulse(34.0F, partialTick);
        float speed = tableSpeedFactor();

        int topLight = applyAlpha(0xF2E8FF, 22 + (int) (8.0F * slowPulse));
        int pageLift = applyAlpha(aura.primaryColor, 9 + (int) (8.0F * pulse));
        int leftWarmth = applyAlpha(APOTHEOSIS_GOLD, 13 + (int) (6.0F * slowPulse));
        int rightShadow = applyAlpha(APOTHEOSIS_SHADOW, 62);
        int bottomShadow = applyAlpha(0x06030A, 78);

        graphics.m_280509_(x + 2, y + 1, x + w - 2, y + 2, topLight);
        graphics.m_280509_(x + 3, y + 3, x + w - 3, y + 4, pageLift);
        graphics.m_280509_(x + 2, y + 5, x + 3, y + h - 6, leftWarmth);
        graphics.m_280509_(x + w - 4, y + 4, x + w - 2, y + h - 5, rightShadow);
        graphics.m_280509_(x + 2, y + h - 4, x + w - 2, y + h - 2, bottomShadow);

        Slot slot = tableSlot();
        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);
        drawSoftAura(graphics, cx, cy, 34, aura.primaryColor, 13 + (int) (13.0F * pulse) + (int) (10.0F * speed), aura.shape);
        drawSoftAura(graphics, cx, cy + 20.0F, 42, APOTHEOSIS_SHADOW, 20, 0);

        int crease = applyAlpha(0x08040C, 72);
        int creaseLight = applyAlpha(0xDCC6FF, 12 + (int) (7.0F * slowPulse));
        int centerX = Math.round(cx);
        graphics.m_280509_(centerX, y + 8, centerX + 1, Math.round(cy - 31.0F), crease);
        graphics.m_280509_(centerX + 1, y + 10, centerX + 2, Math.round(cy - 31.0F), creaseLight);
        graphics.m_280509_(centerX, Math.round(cy + 33.0F), centerX + 1, y + h - 11, crease);
        graphics.m_280509_(centerX + 1, Math.round(cy + 34.0F), centerX + 2, y + h - 12, creaseLight);

        int ruledAlpha = 10 + (int) (6.0F * slowPulse);

        for (int i = 0; i < 3; i++) {
            int lineY = y + 20 + i * 12;
            graphics.m_280509_(x + 25, lineY, centerX - 29, lineY + 1, applyAlpha(0xDCC6FF, ruledAlpha));
            graphics.m_280509_(centerX + 29, lineY, x + w - 25, lineY + 1, applyAlpha(APOTHEOSIS_GOLD, ruledAlpha));
        }

        int sigilAlpha = 38 + (int) (20.0F * pulse);
        drawCornerSigil(graphics, x + 11.0F, y + 12.0F, aura.gemId + 5, applyAlpha(aura.secondaryColor, sigilAlpha));
        drawCornerSigil(graphics, x + w - 12.0F, y + 12.0F, aura.gemId + 6, applyAlpha(APOTHEOSIS_GOLD, sigilAlpha));
        drawCornerSigil(graphics, x + 11.0F, y + h - 12.0F, aura.gemId + 7, applyAlpha(APOTHEOSIS_GOLD, sigilAlpha - 8));
        drawCornerSigil(graphics, x + w - 12.0F, y + h - 12.0F, aura.gemId + 8, applyAlpha(aura.primaryColor, sigilAlpha - 8));

        renderInventorySlotDepth(graphics, pulse, aura);
    }

    /**
     * Bevels every slot except the table slot with a light top, an aura-colored left edge and dark
     * bottom and right edges, each one pixel wide inside the 16×16 cell. The grid edges are fixed
     * at 162×73 from (28, 131) rather than taken from the slots.
     */
    private void renderInventorySlotDepth(GuiGraphics graphics, float pulse, GemAura aura) {
        int gridX = f_97735_ + 28;
        int gridY = f_97736_ + 131;
        int gridW = 162;
        int gridH = 73;

        graphics.m_280509_(gridX - 2, gridY - 3, gridX + gridW + 2, gridY - 2, applyAlpha(0xF2E8FF, 18));
        graphics.m_280509_(gridX - 2, gridY + gridH, gridX + gridW + 2, gridY + gridH + 2, applyAlpha(0x050208, 80));
        graphics.m_280509_(gridX - 3, gridY - 1, gridX - 2, gridY + gridH, applyAlpha(APOTHEOSIS_GOLD, 22));
        graphics.m_280509_(gridX + gridW + 1, gridY - 1, gridX + gridW + 2, gridY + gridH, applyAlpha(0x050208, 68));

        int top = applyAlpha(0xDCC6FF, 20 + (int) (7.0F * pulse));
        int side = applyAlpha(aura.primaryColor, 10 + (int) (7.0F * pulse));
        int dark = applyAlpha(CREATE_SHADOW, 82);

        for (Slot slot : f_97732_.f_38839_) {
            if (slot instanceof ApokineticTableSlot) {
                continue;
            }

            int sx = f_97735_ + slot.f_40220_;
            int sy = f_97736_ + slot.f_40221_;

            graphics.m_280509_(sx, sy, sx + 16, sy + 1, top);
            graphics.m_280509_(sx, sy + 1, sx + 1, sy + 16, side);
            graphics.m_280509_(sx, sy + 15, sx + 16, sy + 16, dark);
            graphics.m_280509_(sx + 15, sy, sx + 16, sy + 16, applyAlpha(0x050208, 66));
        }
    }

    /**
     * The frame brightens when the slot holds a gem, is hovered, or the table runs; the same
     * three-way test appears in several draw methods.
     */
    private void renderApotheosisAccentLayer(GuiGraphics graphics, float partialTick) {
        float pulse = magicPulse(18.0F, partialTick);
        Slot slot = tableSlot();
        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);
        GemAura aura = focusedGemAura();
        boolean active = !f_97732_.tableStack().m_41619_() || tableSlotHovered || isTableRunning();

        drawSimpleTableFrame(graphics, Math.round(cx), Math.round(cy), pulse, active, aura);
    }

    /**
     * Draws a 61-pixel-wide brass frame centered on the slot (cx − 30 to cx + 31) with a drop
     * shadow below, a light top, an accent left edge, diamond outlines of radius 31 and 23, and
     * aura-keyed sigils at ±22. Alphas use the higher range when active, such as 110–138 for the
     * top light against 72–84 when inactive.
     */
    private void drawSimpleTableFrame(GuiGraphics graphics, int cx, int cy, float pulse, boolean active, GemAura aura) {
        int shadow = applyAlpha(CREATE_SHADOW, 54);
        int frameDark = applyAlpha(0x6D5218, 190);
        int frameLight = applyAlpha(CREATE_BRASS, active ? 110 + (int) (28.0F * pulse) : 72 + (int) (12.0F * pulse));
        int accent = applyAlpha(aura.primaryColor, active ? 78 + (int) (28.0F * pulse) : 42 + (int) (12.0F * pulse));

        graphics.m_280509_(cx - 35, cy + 27, cx + 36, cy + 31, shadow);

        graphics.m_280509_(cx - 30, cy - 29, cx + 31, cy - 25, frameDark);
        graphics.m_280509_(cx - 30, cy + 25, cx + 31, cy + 29, frameDark);
        graphics.m_280509_(cx - 31, cy - 25, cx - 27, cy + 26, frameDark);
        graphics.m_280509_(cx + 27, cy - 25, cx + 31, cy + 26, frameDark);

        graphics.m_280509_(cx - 28, cy - 27, cx + 29, cy - 26, frameLight);
        graphics.m_280509_(cx - 28, cy + 26, cx + 29, cy + 27, applyAlpha(0x050208, 82));
        graphics.m_280509_(cx - 29, cy - 24, cx - 28, cy + 25, accent);
        graphics.m_280509_(cx + 28, cy - 24, cx + 29, cy + 25, applyAlpha(0x050208, 70));

        drawDiamondOutline(graphics, cx, cy, 31, frameLight);
        drawDiamondOutline(graphics, cx, cy, 23, accent);

        drawCornerSigil(graphics, cx - 22.0F, cy - 22.0F, aura.gemId + 61, applyAlpha(aura.secondaryColor, active ? 48 : 28));
        drawCornerSigil(graphics, cx + 22.0F, cy - 22.0F, aura.gemId + 62, applyAlpha(APOTHEOSIS_GOLD, active ? 48 : 28));
        drawCornerSigil(graphics, cx - 22.0F, cy + 22.0F, aura.gemId + 63, applyAlpha(APOTHEOSIS_GOLD, active ? 40 : 22));
        drawCornerSigil(graphics, cx + 22.0F, cy + 22.0F, aura.gemId + 64, applyAlpha(aura.primaryColor, active ? 42 : 24));

        if (active) {
            drawTwinkle(graphics, cx, cy - 32, 1, applyAlpha(CREATE_BRASS_LIGHT, 54 + (int) (28.0F * pulse)));
            drawTwinkle(graphics, cx, cy + 32, 1, applyAlpha(aura.secondaryColor, 44 + (int) (24.0F * pulse)));
        }
    }

    /**
     * Draws a book-like backdrop around a center: page wings 23 wide either side of a spine, brass
     * bars above and below, nested diamonds and circles, and eight orbiting sparks. The sparks
     * circle twice as fast while the table runs (divisor 17 instead of 34), and their orbit widens
     * with table speed.
     */
    private void drawBookBackdrop(GuiGraphics graphics, float centerX, float centerY, float pulse, GemAura aura) {
        int cx = Math.round(centerX);
        int cy = Math.round(centerY);
        float speed = tableSpeedFactor();
        boolean active = !f_97732_.tableStack().m_41619_() || tableSlotHovered || isTableRunning();

        int brass = applyAlpha(0xC59A33, 176);
        int brassDark = applyAlpha(0x6D5218, 218);
        int brassLight = applyAlpha(CREATE_BRASS_LIGHT, 74 + (int) (26.0F * pulse));
        int conduit = applyAlpha(aura.primaryColor, active ? 62 + (int) (36.0F * pulse) : 28 + (int) (12.0F * pulse));
        int goldConduit = applyAlpha(APOTHEOSIS_GOLD, active ? 58 + (int) (30.0F * pulse) : 24 + (int) (10.0F * pulse));

        int pageTop = cy - 34;
        int pageH = 72;

        graphics.m_280509_(cx - 70, cy + 38, cx + 71, cy + 43, applyAlpha(CREATE_SHADOW, 58));
        graphics.m_280509_(cx - 56, cy + 41, cx + 57, cy + 47, applyAlpha(CREATE_SHADOW, 42));

        graphics.m_280509_(cx - 31, pageTop + 4, cx - 28, pageTop + pageH - 4, applyAlpha(CREATE_SHADOW, 32));
        graphics.m_280509_(cx + 28, pageTop + 4, cx + 32, pageTop + pageH - 4, applyAlpha(CREATE_SHADOW, 32));

        // Two inset arcane pages, one on each side of the spine.
        drawArcanePageWing(graphics, cx - 48, pageTop + 4, 23, pageH - 8, false, pulse, aura);
        drawArcanePageWing(graphics, cx + 25, pageTop + 4, 23, pageH - 8, true, pulse, aura);

        graphics.m_280509_(cx - 3, pageTop - 1, cx + 4, pageTop + pageH + 2, applyAlpha(0x08040C, 122));
        graphics.m_280509_(cx - 1, pageTop + 3, cx + 1, pageTop + pageH - 3, applyAlpha(0xDCC6FF, 20 + (int) (9.0F * pulse)));
        graphics.m_280509_(cx + 1, pageTop + 5, cx + 3, pageTop + pageH - 4, applyAlpha(APOTHEOSIS_GOLD, 15 + (int) (6.0F * pulse)));

        // Short traced threads of light running toward the centre.
        drawLineTwinkles(graphics, cx - 42.0F, cy - 23.0F, cx - 25.0F, cy - 9.0F, aura.secondaryColor, 30 + (int) (18.0F * pulse), 2);
        drawLineTwinkles(graphics, cx + 42.0F, cy - 23.0F, cx + 25.0F, cy - 9.0F, APOTHEOSIS_GOLD, 28 + (int) (18.0F * pulse), 2);
        drawLineTwinkles(graphics, cx - 42.0F, cy + 23.0F, cx - 25.0F, cy + 9.0F, APOTHEOSIS_GOLD, 26 + (int) (16.0F * pulse), 2);
        drawLineTwinkles(graphics, cx + 42.0F, cy + 23.0F, cx + 25.0F, cy + 9.0F, aura.primaryColor, 30 + (int) (18.0F * pulse), 2);

        graphics.m_280509_(cx - 35, cy - 34, cx + 36, cy - 30, brassDark);
        graphics.m_280509_(cx - 33, cy - 33, cx + 34, cy - 31, brass);
        graphics.m_280509_(cx - 35, cy + 31, cx + 36, cy + 35, brassDark);
        graphics.m_280509_(cx - 33, cy + 31, cx + 34, cy + 33, brass);

        graphics.m_280509_(cx - 34, cy - 32, cx - 31, cy + 33, brassDark);
        graphics.m_280509_(cx + 31, cy - 32, cx + 35, cy + 33, brassDark);
        graphics.m_280509_(cx - 33, cy - 31, cx - 32, cy + 31, brassLight);
        graphics.m_280509_(cx + 31, cy - 31, cx + 33, cy + 31, applyAlpha(0x2A1609, 132));

        drawDiamondOutline(graphics, cx, cy, 41, brassDark);
        drawDiamondOutline(graphics, cx, cy, 38, active ? conduit : applyAlpha(APOTHEOSIS_VIOLET, 36));
        drawCircleOutline(graphics, centerX, centerY, 34, 1, goldConduit);
        drawCircleOutline(graphics, centerX, centerY, 27, 1, conduit);

        for (int i = 0; i < 8; i++) {
            float angle = ((magicTick + i * 11.0F) / (isTableRunning() ? 17.0F : 34.0F)) + i * (float) Math.PI / 4.0F;
            float x = centerX + (float) Math.cos(angle) * (34.0F + speed * 3.0F);
            float y = centerY + (float) Math.sin(angle) * (25.0F + speed * 2.0F);
            int color = (i % 2 == 0) ? aura.primaryColor : APOTHEOSIS_GOLD;

            drawBloomTwinkle(graphics, x, y, 1, color, active ? 34 + (int) (24.0F * pulse) : 18);
        }
    }

    private void drawArcanePageWing(GuiGraphics graphics, int x, int y, int width, int height, boolean right, float pulse, GemAura aura) {
        int border = applyAlpha(0x6D5218, 188);
        int fineBorder = applyAlpha(right ? APOTHEOSIS_GOLD : aura.primaryColor, 42 + (int) (16.0F * pulse));
        int line = applyAlpha(0xDCC6FF, 10 + (int) (6.0F * pulse));
        int innerGlow = applyAlpha(right ? aura.primaryColor : aura.secondaryColor, 22 + (int) (12.0F * pulse));

        drawPageCornerBrackets(graphics, x, y, width, height, border, fineBorder);

        int innerX = right ? x + 4 : x + width - 5;
        int farX = right ? x + width - 9 : x + 8;
        int runeX = right ? x + width - 13 : x + 12;

        for (int i = 0; i < 4; i++) {
            int yy = y + 12 + i * 14;
            int start = Math.min(innerX, farX);
            int end = Math.max(innerX, farX);
            int span = Math.max(1, end - start);
            int trim = Math.min(i % 2 == 0 ? 4 : 6, Math.max(0, span - 3));
            int cutStart = right ? start + trim : start;
            int cutEnd = right ? end : end - trim;

            graphics.m_280509_(cutStart, yy, cutEnd, yy + 1, line);

            if (i < 3) {
                drawRuneGlyph(graphics, runeX, yy + 6.0F, aura.gemId + (right ? 90 : 72) + i * 5, applyAlpha(i % 2 == 0 ? APOTHEOSIS_GOLD : aura.primaryColor, 36 + (int) (18.0F * pulse)), 0.13F);
            }
        }

        int nodeColor = applyAlpha(right ? APOTHEOSIS_GOLD : aura.secondaryColor, 70 + (int) (24.0F * pulse));
        int centerEdge = right ? x + 4 : x + width - 5;
        drawTinyLine(graphics, centerEdge, y + height / 2, farX, y + 10, applyAlpha(aura.primaryColor, 28));
        drawTinyLine(graphics, centerEdge, y + height / 2, farX, y + height - 11, applyAlpha(APOTHEOSIS_GOLD, 26));
        drawBloomTwinkle(graphics, centerEdge, y + height / 2.0F, 1, right ? aura.primaryColor : aura.secondaryColor, 44 + (int) (18.0F * pulse));
        graphics.m_280509_(centerEdge - (right ? 0 : 1), y + 8, centerEdge + (right ? 1 : 0), y + height - 8, innerGlow);
        drawCornerSigil(graphics, x + 6.0F, y + 6.0F, aura.gemId + (right ? 3 : 1), nodeColor);
        drawCornerSigil(graphics, x + width - 7.0F, y + 6.0F, aura.gemId + (right ? 4 : 2), nodeColor);
        drawCornerSigil(graphics, x + 6.0F, y + height - 7.0F, aura.gemId + (right ? 5 : 7), applyAlpha(APOTHEOSIS_GOLD, 42));
        drawCornerSigil(graphics, x + width - 7.0F, y + height - 7.0F, aura.gemId + (right ? 8 : 6), applyAlpha(aura.primaryColor, 42));
    }

    /**
     * Draws 10-pixel L-shaped brackets at the four corners in the outer color, plus a second set
     * inset by 2 pixels in the inner color.
     */
    private void drawPageCornerBrackets(GuiGraphics graphics, int x, int y, int width, int height, int outer, int inner) {
        int bracket = 10;
        int right = x + width;
        int bottom = y + height;

        graphics.m_280509_(x, y, x + bracket, y + 1, outer);
        graphics.m_280509_(x, y, x + 1, y + bracket, outer);
        graphics.m_280509_(right - bracket, y, right, y + 1, outer);
        graphics.m_280509_(right - 1, y, right, y + bracket, outer);
        graphics.m_280509_(x, bottom - 1, x + bracket, bottom, outer);
        graphics.m_280509_(x, bottom - bracket, x + 1, bottom, outer);
        graphics.m_280509_(right - bracket, bottom - 1, right, bottom, outer);
        graphics.m_280509_(right - 1, bottom - bracket, right, bottom, outer);

        graphics.m_280509_(x + 2, y + 2, x + bracket + 1, y + 3, inner);
        graphics.m_280509_(x + 2, y + 2, x + 3, y + bracket + 1, inner);
        graphics.m_280509_(right - bracket - 1, y + 2, right - 2, y + 3, inner);
        graphics.m_280509_(right - 3, y + 2, right - 2, y + bracket + 1, inner);
        graphics.m_280509_(x + 2, bottom - 3, x + bracket + 1, bottom - 2, inner);
        graphics.m_280509_(x + 2, bottom - bracket - 1, x + 3, bottom - 2, inner);
        graphics.m_280509_(right - bracket - 1, bottom - 3, right - 2, bottom - 2, inner);
        graphics.m_280509_(right - 3, bottom - bracket - 1, right - 2, bottom - 2, inner);
    }

    /**
     * Draws a header bar 45 pixels above the center with seven runes spaced evenly from cx − 35 to
     * cx + 35. Each rune bobs by up to half a pixel on its own sine phase, 0.9 radians apart, and
     * rune scale grows slightly with pulse.
     */
    private void drawBookHeader(GuiGraphics graphics, float centerX, float centerY, float time, float pulse, GemAura aura) {
        int cx = Math.round(centerX);
        int cy = Math.round(centerY);
        int y = cy - 45;

        int barDark = applyAlpha(0x160C1E, 190);
        int barEdge = applyAlpha(0x6D5218, 210);
        int purple = applyAlpha(aura.primaryColor, 70 + (int) (22.0F * pulse));
        int gold = applyAlpha(APOTHEOSIS_GOLD, 78 + (int) (22.0F * pulse));

        graphics.m_280509_(cx - 51, y + 4, cx + 52, y + 14, applyAlpha(CREATE_SHADOW, 62));
        graphics.m_280509_(cx - 47, y + 2, cx + 48, y + 13, barDark);
        graphics.m_280509_(cx - 42, y, cx + 43, y + 4, applyAlpha(0x2D1A3B, 194));
        graphics.m_280509_(cx - 45, y + 3, cx + 46, y + 4, applyAlpha(0xF2E8FF, 16 + (int) (7.0F * pulse)));
        graphics.m_280509_(cx - 45, y + 11, cx + 46, y + 13, applyAlpha(0x040207, 70));

        drawBorder(graphics, cx - 47, y + 2, 95, 11, barEdge);
        drawBorder(graphics, cx - 43, y, 86, 4, applyAlpha(APOTHEOSIS_GOLD, 70 + (int) (20.0F * pulse)));

        for (int i = 0; i < 7; i++) {
            float t = i / 6.0F;
            float gx = lerp(cx - 35.0F, cx + 35.0F, t);
            float bob = (float) Math.sin((time / 18.0F) + i * 0.9F) * 0.5F;
            float scale = 0.19F + 0.02F * pulse;
            int color = (i % 2 == 0) ? purple : gold;

            drawRuneGlyph(graphics, gx, y + 7.0F + bob, aura.gemId + i * 7, color, scale);
        }

        drawBloomTwinkle(graphics, cx - 51.0F, y + 7.0F, 1, APOTHEOSIS_GOLD_LIGHT, 66);
        drawBloomTwinkle(graphics, cx + 51.0F, y + 7.0F, 1, aura.secondaryColor, 64);
        drawDiamondOutline(graphics, cx, y + 2, 7, applyAlpha(aura.primaryColor, 42 + (int) (18.0F * pulse)));
    }

    /**
     * Draws stacked diamonds and rings around the center, a square window, eight spokes from
     * radius 18 out to 28 plus up to 4 with speed, and four runes circling at radius 22. The
     * spokes turn with the time value divided by 18 while running and by 31 otherwise.
     */
    private void drawKineticAperture(GuiGraphics graphics, float centerX, float centerY, float time, float pulse, float speed, GemAura aura) {
        int cx = Math.round(centerX);
        int cy = Math.round(centerY);
        boolean active = !f_97732_.tableStack().m_41619_() || tableSlotHovered || isTableRunning();

        int outer = applyAlpha(0x09040D, 226);
        int inner = applyAlpha(0x1B0E26, 206);
        int glass = applyAlpha(0x312241, 160);
        int gold = applyAlpha(APOTHEOSIS_GOLD, active ? 112 + (int) (38.0F * pulse) : 72 + (int) (16.0F * pulse));
        int purple = applyAlpha(aura.primaryColor, active ? 104 + (int) (42.0F * pulse) : 58 + (int) (18.0F * pulse));
        int pale = applyAlpha(aura.secondaryColor, active ? 80 + (int) (30.0F * pulse) : 42 + (int) (12.0F * pulse));

        drawDiamond(graphics, cx, cy, 33, applyAlpha(CREATE_SHADOW, 92));
        drawDiamond(graphics, cx, cy, 30, applyAlpha(0x5A4216, 192));
        drawDiamond(graphics, cx, cy, 27, outer);
        drawCircleOutline(graphics, centerX, centerY, 26, 2, gold);
        drawCircleOutline(graphics, centerX, centerY, 20, 1, purple);
        drawCircleOutline(graphics, centerX, centerY, 15, 1, pale);

        graphics.m_280509_(cx - 18, cy - 18, cx + 19, cy + 19, inner);
        graphics.m_280509_(cx - 15, cy - 15, cx + 16, cy + 16, glass);
        graphics.m_280509_(cx - 14, cy - 14, cx + 15, cy - 13, applyAlpha(0xF2E8FF, 20 + (int) (8.0F * pulse)));
        graphics.m_280509_(cx - 14, cy + 13, cx + 15, cy + 15, applyAlpha(0x040207, 76));

        drawBorder(graphics, cx - 18, cy - 18, 37, 37, applyAlpha(0x6D5218, 210));
        drawBorder(graphics, cx - 15, cy - 15, 31, 31, purple);

        for (int i = 0; i < 8; i++) {
            float angle = (time / (isTableRunning() ? 18.0F : 31.0F)) + (i * (float) Math.PI / 4.0F);
            float innerRadius = 18.0F;
            float outerRadius = 28.0F + speed * 4.0F;
            float x1 = centerX + (float) Math.cos(angle) * innerRadius;
            float y1 = centerY + (float) Math.sin(angle) * innerRadius;
            float x2 = centerX + (float) Math.cos(angle) * outerRadius;
            float y2 = centerY + (float) Math.sin(angle) * outerRadius;
            int color = (i % 2 == 0) ? aura.primaryColor : APOTHEOSIS_GOLD;
            int alpha = active ? 42 + (int) (30.0F * pulse) : 20;

            drawLineTwinkles(graphics, x1, y1, x2, y2, color, alpha, 2);
        }

        for (int i = 0; i < 4; i++) {
            float angle = time / 24.0F + i * (float) Math.PI / 2.0F;
            float x = centerX + (float) Math.cos(angle) * 22.0F;
            float y = centerY + (float) Math.sin(angle) * 22.0F;
            drawRuneGlyph(graphics, x, y, aura.gemId + 111 + i, i % 2 == 0 ? purple : gold, 0.15F);
        }

        drawCornerSigil(graphics, cx - 19.0F, cy - 19.0F, aura.gemId + 61, applyAlpha(aura.secondaryColor, 54));
        drawCornerSigil(graphics, cx + 19.0F, cy - 19.0F, aura.gemId + 62, applyAlpha(APOTHEOSIS_GOLD, 52));
        drawCornerSigil(graphics, cx - 19.0F, cy + 19.0F, aura.gemId + 63, applyAlpha(APOTHEOSIS_GOLD, 46));
        drawCornerSigil(graphics, cx + 19.0F, cy + 19.0F, aura.gemId + 64, applyAlpha(aura.primaryColor, 48));
    }

    /**
     * Draws a brass base from 30 to 36 pixels below the center, with a shadow beneath, an
     * aura-colored border, two slanted legs and a spark at each end.
     */
    private void drawBookStand(GuiGraphics graphics, float centerX, float centerY, float pulse, GemAura aura) {
        int cx = Math.round(centerX);
        int cy = Math.round(centerY);
        int brass = applyAlpha(0xC59A33, 172);
        int brassDark = applyAlpha(0x6D5218, 204);
        int shadow = applyAlpha(CREATE_SHADOW, 98);
        int purple = applyAlpha(aura.primaryColor, 48 + (int) (22.0F * pulse));

        graphics.m_280509_(cx - 42, cy + 38, cx + 43, cy + 42, shadow);
        graphics.m_280509_(cx - 32, cy + 35, cx + 33, cy + 40, applyAlpha(CREATE_SHADOW, 52));

        graphics.m_280509_(cx - 27, cy + 31, cx + 28, cy + 36, brassDark);
        graphics.m_280509_(cx - 23, cy + 30, cx + 24, cy + 33, brass);
        graphics.m_280509_(cx - 20, cy + 30, cx + 21, cy + 31, applyAlpha(APOTHEOSIS_GOLD_LIGHT, 44));

        drawBorder(graphics, cx - 27, cy + 31, 55, 5, purple);
        drawTinyLine(graphics, cx - 38, cy + 40, cx - 27, cy + 33, brassDark);
        drawTinyLine(graphics, cx + 38, cy + 40, cx + 27, cy + 33, brassDark);
        drawTwinkle(graphics, cx - 25, cy + 32, 1, applyAlpha(APOTHEOSIS_GOLD_LIGHT, 50));
        drawTwinkle(graphics, cx + 25, cy + 32, 1, applyAlpha(aura.secondaryColor, 48));
    }

    /**
     * Places four socket orbs 39 pixels left and right of the center at ±24 vertically, links each
     * toward the center with a three-spark line, and adds two runes on each side; the upper pair
     * follow pulse and the lower pair slowPulse.
     */
    private void drawSideGlyphMarkers(GuiGraphics graphics, float centerX, float centerY, float pulse, float slowPulse, GemAura aura) {
        float leftX = centerX - 39.0F;
        float rightX = centerX + 39.0F;

        drawSocketOrb(graphics, leftX, centerY - 24.0F, aura.secondaryColor, APOTHEOSIS_GOLD, pulse);
        drawSocketOrb(graphics, rightX, centerY - 24.0F, aura.primaryColor, APOTHEOSIS_GOLD, pulse);
        drawSocketOrb(graphics, leftX, centerY + 24.0F, APOTHEOSIS_GOLD, aura.primaryColor, slowPulse);
        drawSocketOrb(graphics, rightX, centerY + 24.0F, 0xD84B4B, APOTHEOSIS_GOLD, slowPulse);

        drawLineTwinkles(graphics, leftX + 5.0F, centerY - 24.0F, centerX - 30.0F, centerY - 17.0F, aura.secondaryColor, 26 + (int) (14.0F * pulse), 2);
        drawLineTwinkles(graphics, rightX - 5.0F, centerY - 24.0F, centerX + 30.0F, centerY - 17.0F, aura.primaryColor, 26 + (int) (14.0F * pulse), 2);
        drawLineTwinkles(graphics, leftX + 5.0F, centerY + 24.0F, centerX - 30.0F, centerY + 17.0F, APOTHEOSIS_GOLD, 22 + (int) (12.0F * slowPulse), 2);
        drawLineTwinkles(graphics, rightX - 5.0F, centerY + 24.0F, centerX + 30.0F, centerY + 17.0F, aura.primaryColor, 22 + (int) (12.0F * slowPulse), 2);

        int leftRune = applyAlpha(aura.primaryColor, 54 + (int) (20.0F * pulse));
        int rightRune = applyAlpha(APOTHEOSIS_GOLD, 52 + (int) (18.0F * pulse));

        drawRuneGlyph(graphics, centerX - 35.0F, centerY - 5.0F, aura.gemId + 13, leftRune, 0.16F);
        drawRuneGlyph(graphics, centerX - 35.0F, centerY + 10.0F, aura.gemId + 14, leftRune, 0.16F);
        drawRuneGlyph(graphics, centerX + 35.0F, centerY - 5.0F, aura.gemId + 19, rightRune, 0.16F);
        drawRuneGlyph(graphics, centerX + 35.0F, centerY + 10.0F, aura.gemId + 20, rightRune, 0.16F);
    }

    /**
     * Five tabs 8 pixels apart fill with table speed: round(speed × 5) clamped to 0..5, so 128 RPM
     * (speed 0.5) gives round(2.5) = 3 filled tabs.
     */
    private void drawPageTabs(GuiGraphics graphics, float centerX, float centerY, float pulse, float speed, GemAura aura) {
        int x = Math.round(centerX) + 37;
        int y = Math.round(centerY) - 24;

        int slotInactive = applyAlpha(0x3E2A14, 180);
        int slotEdge = applyAlpha(0x6D5218, 210);
        int active = applyAlpha(APOTHEOSIS_GOLD, 110 + (int) (24.0F * pulse));
        int charged = applyAlpha(aura.primaryColor, 92 + (int) (20.0F * pulse));

        int filled = Mth.m_14045_(Math.round(speed * 5.0F), 0, 5);

        for (int i = 0; i < 5; i++) {
            int yy = y + i * 8;

            graphics.m_280509_(x, yy, x + 9, yy + 5, slotInactive);
            drawBorder(graphics, x, yy, 9, 5, slotEdge);

            if (i < filled) {
                graphics.m_280509_(x + 1, yy + 1, x + 8, yy + 4, i % 2 == 0 ? active : charged);
            }
        }
    }

    /**
     * Places ten sparks on an ellipse 43 wide and 33 tall, starting at the top and running
     * clockwise on screen, then highlights the first round(level / maxLevel × 10) of them; level 3
     * of 5 lights 6. maxLevel is held at 1 or more so the ratio never divides by zero.
     */
    private void drawCentralProgressCrown(GuiGraphics graphics, float centerX, float centerY, float pulse, float speed, GemAura aura) {
        ItemStack stack = f_97732_.tableStack();
        boolean active = !stack.m_41619_() || tableSlotHovered || isTableRunning();
        int count = 10;

        for (int i = 0; i < count; i++) {
            float angle = -(float) Math.PI / 2.0F + (i / (float) count) * (float) Math.PI * 2.0F;
            float radiusX = 43.0F;
            float radiusY = 33.0F;
            float x = centerX + (float) Math.cos(angle) * radiusX;
            float y = centerY + (float) Math.sin(angle) * radiusY;
            int rgb = (i % 2 == 0) ? aura.primaryColor : APOTHEOSIS_GOLD;
            int alpha = active ? 38 + (int) (30.0F * pulse) + (int) (18.0F * speed) : 16;

            drawTwinkle(graphics, x, y, (i % 3 == 0) ? 1 : 0, applyAlpha(rgb, alpha));
        }

        if (!stack.m_41619_()) {
            int maxLevel = Math.max(1, GemRotation.maxLevel());
            int level = Mth.m_14045_(GemRotation.level(stack), 0, maxLevel);
            int filled = Mth.m_14045_(Math.round((level / (float) maxLevel) * count), 0, count);

            for (int i = 0; i < filled; i++) {
                float angle = -(float) Math.PI / 2.0F + (i / (float) count) * (float) Math.PI * 2.0F;
                drawBloomTwinkle(graphics, centerX + (float) Math.cos(angle) * 43.0F, centerY + (float) Math.sin(angle) * 33.0F, 1, aura.secondaryColor, 64 + (int) (42.0F * pulse));
            }
        }
    }

    /**
     * Draws a 5×5 brass-bordered orb with a 3×3 core, a highlight at its top-left, a soft halo and
     * a spark at its center.
     */
    private void drawSocketOrb(GuiGraphics graphics, float x, float y, int coreColor, int haloColor, float pulse) {
        int ix = Math.round(x);
        int iy = Math.round(y);

        drawSoftAura(graphics, x, y, 4, haloColor, 16 + (int) (10.0F * pulse), 0);
        graphics.m_280509_(ix - 2, iy - 2, ix + 3, iy + 3, applyAlpha(0x2A1C10, 190));
        graphics.m_280509_(ix - 2, iy + 2, ix + 3, iy + 3, applyAlpha(0x040207, 74));
        graphics.m_280509_(ix - 1, iy - 1, ix + 2, iy + 2, applyAlpha(coreColor, 170));
        graphics.m_280509_(ix - 1, iy - 1, ix + 1, iy, applyAlpha(0xF2E8FF, 42));
        drawBorder(graphics, ix - 2, iy - 2, 5, 5, applyAlpha(0xC59A33, 170));
        drawTwinkle(graphics, ix, iy, 1, applyAlpha(CREATE_BRASS_LIGHT, 60));
    }

    /**
     * Four three-piece shapes chosen by floorMod(variant, 4), which stays in 0..3 even for
     * negative variants; each fits within a 4×4 box around the rounded point.
     */
    private void drawCornerSigil(GuiGraphics graphics, float x, float y, int variant, int color) {
        int ix = Math.round(x);
        int iy = Math.round(y);

        switch (Math.floorMod(variant, 4)) {
            case 0 -> {
                graphics.m_280509_(ix - 2, iy - 2, ix + 1, iy - 1, color);
                graphics.m_280509_(ix - 2, iy - 2, ix - 1, iy + 1, color);
                graphics.m_280509_(ix + 1, iy + 1, ix + 2, iy + 2, color);
            }
            case 1 -> {
                graphics.m_280509_(ix - 1, iy - 2, ix + 2, iy - 1, color);
                graphics.m_280509_(ix + 1, iy - 2, ix + 2, iy + 1, color);
                graphics.m_280509_(ix - 2, iy + 1, ix - 1, iy + 2, color);
            }
            case 2 -> {
                graphics.m_280509_(ix - 2, iy + 1, ix + 1, iy + 2, color);
                graphics.m_280509_(ix - 2, iy - 1, ix - 1, iy + 2, color);
                graphics.m_280509_(ix + 1, iy - 2, ix + 2, iy - 1, color);
            }
            default -> {
                graphics.m_280509_(ix - 1, iy + 1, ix + 2, iy + 2, color);
                graphics.m_280509_(ix + 1, iy - 1, ix + 2, iy + 2, color);
                graphics.m_280509_(ix - 2, iy - 2, ix - 1, iy - 1, color);
            }
        }
    }

    /**
     * Does nothing while inactive. Otherwise it outlines a diamond of radius 21 around the slot
     * with alternating purple and gold edges, and while running blinks a spark above it three
     * steps out of six.
     */
    private void renderTableEnergyLattice(GuiGraphics graphics, float partialTick) {
        Slot slot = tableSlot();
        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);
        GemAura aura = focusedGemAura();
        boolean active = !f_97732_.tableStack().m_41619_() || tableSlotHovered || isTableRunning();

        if (!active) {
            return;
        }

        float pulse = magicPulse(14.0F, partialTick);
        int purple = applyAlpha(aura.primaryColor, 58 + (int) (26.0F * pulse));
        int gold = applyAlpha(APOTHEOSIS_GOLD, 54 + (int) (24.0F * pulse));

        drawTinyLine(graphics, Math.round(cx), Math.round(cy - 21.0F), Math.round(cx + 21.0F), Math.round(cy), purple);
        drawTinyLine(graphics, Math.round(cx + 21.0F), Math.round(cy), Math.round(cx), Math.round(cy + 21.0F), gold);
        drawTinyLine(graphics, Math.round(cx), Math.round(cy + 21.0F), Math.round(cx - 21.0F), Math.round(cy), purple);
        drawTinyLine(graphics, Math.round(cx - 21.0F), Math.round(cy), Math.round(cx), Math.round(cy - 21.0F), gold);

        if (isTableRunning() && magicTick % 6 < 3) {
            drawTwinkle(graphics, cx, cy - 24.0F, 1, applyAlpha(aura.secondaryColor, 52 + (int) (22.0F * pulse)));
        }
    }

    /**
     * Maps |RPM| to 0..1 with 256 as full: 64 RPM gives 0.25, and anything from 256 up gives 1.
     */
    private float tableSpeedFactor() {
        return Mth.m_14036_(Math.abs(f_97732_.currentRpm()) / 256.0F, 0.0F, 1.0F);
    }

    /**
     * Draws the recessed frame only when a slot exists, then a glow whose alpha depends on the
     * content. With a gem it is 20 + 36 × intensity × energyPulse + 10 × speed, for example 20 +
     * 18 + 5 = 43 at intensity 1, energyPulse 0.5 and speed 0.5; when empty it is 18 if hovered
     * and 8 otherwise.
     */
    private void renderTableSlotGlow(GuiGraphics graphics, float partialTick) {
        Slot slot = tableSlot();

        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);
        ItemStack stack = f_97732_.tableStack();
        GemAura aura = focusedGemAura();
        boolean hasItem = !stack.m_41619_();
        boolean running = isTableRunning();
        float pulse = magicPulse(8.0F, partialTick);
        float speed = tableSpeedFactor();
        // A running table pulses faster (period 5 instead of 8); an idle one uses a weaker copy of
        // the slower pulse.
        float energyPulse = running ? magicPulse(5.0F, partialTick) : pulse * 0.55F;

        // Recessed frame around the table slot.
        if (slot != null) {
            int sx = f_97735_ + slot.f_40220_;
            int sy = f_97736_ + slot.f_40221_;
            int dark = applyAlpha(0x09050D, 210);
            int dark2 = applyAlpha(0x1A1022, 188);
            int frame1 = applyAlpha(0x6D5218, 220);
            int frame2 = applyAlpha(0xC59A33, 168 + (int) (16.0F * pulse));
            int frame3 = applyAlpha(aura.primaryColor, 96 + (int) (34.0F * energyPulse));

            graphics.m_280509_(sx - 7, sy - 4, sx + 23, sy + 23, applyAlpha(CREATE_SHADOW, 54));
            graphics.m_280509_(sx - 6, sy - 6, sx + 22, sy + 22, dark);
            graphics.m_280509_(sx - 4, sy - 4, sx + 20, sy + 20, dark2);
            graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, applyAlpha(0x0F0915, 120));

            graphics.m_280509_(sx + 1, sy + 1, sx + 15, sy + 2, applyAlpha(0xF2E8FF, 20 + (int) (9.0F * pulse)));
            graphics.m_280509_(sx + 1, sy + 14, sx + 15, sy + 16, applyAlpha(0x050208, 82));
            graphics.m_280509_(sx + 1, sy + 2, sx + 2, sy + 15, applyAlpha(APOTHEOSIS_GOLD, 18));
            graphics.m_280509_(sx + 14, sy + 2, sx + 16, sy + 15, applyAlpha(0x050208, 62));

            drawBorder(graphics, sx - 6, sy - 6, 28, 28, frame1);
            drawBorder(graphics, sx - 4, sy - 4, 24, 24, frame2);
            drawBorder(graphics, sx - 2, sy - 2, 20, 20, frame3);

            graphics.m_280509_(sx - 5, sy - 5, sx - 3, sy - 3, frame2);
            graphics.m_280509_(sx + 19, sy - 5, sx + 21, sy - 3, frame2);
            graphics.m_280509_(sx - 5, sy + 19, sx - 3, sy + 21, frame2);
            graphics.m_280509_(sx + 19, sy + 19, sx + 21, sy + 21, frame2);
        }

        int glowAlpha = hasItem
                ? (int) (20.0F + 36.0F * aura.intensity * energyPulse + 10.0F * speed)
                : (tableSlotHovered ? 18 : 8);

        drawSoftAura(graphics, cx, cy, hasItem ? 10 : 7, aura.primaryColor, glowAlpha, aura.shape);

        // The inner glow uses the next shape, so (shape + 1) % 3 pairs 0 with 1, 1 with 2 and 2
        // with 0.
        if (hasItem) {
            drawSoftAura(graphics, cx, cy, 6, aura.secondaryColor, glowAlpha / 2, (aura.shape + 1) % 3);
        }

        if (hasItem || tableSlotHovered) {
            drawTwinkle(graphics, cx, cy - 14.0F, 1, applyAlpha(aura.secondaryColor, 42 + (int) (26.0F * pulse)));
            drawTwinkle(graphics, cx, cy + 14.0F, 1, applyAlpha(APOTHEOSIS_GOLD, 34 + (int) (22.0F * pulse)));
        }

        // A 28-pixel bar 21 pixels below the center. Level 2 of 5 fills round(11.2) = 11 pixels,
        // and the level is clamped so values out of range cannot overfill it.
        if (hasItem) {
            int maxLevel = Math.max(1, GemRotation.maxLevel());
            int level = Mth.m_14045_(GemRotation.level(stack), 0, maxLevel);
            int barX = Math.round(cx) - 14;
            int barY = Math.round(cy) + 21;
            int filledW = Mth.m_14045_(Math.round((level / (float) maxLevel) * 28.0F), 0, 28);

            graphics.m_280509_(barX, barY, barX + 28, barY + 2, applyAlpha(0x150A1F, 150));
            graphics.m_280509_(barX, barY, barX + filledW, barY + 2, applyAlpha(aura.secondaryColor, 96 + (int) (36.0F * pulse)));
        }
    }

    /**
     * Returns early when the slot is empty, not hovered and the table is idle, the same inactive
     * case that the frame and the lattice use.
     */
    private void renderTableOrbitRibbons(GuiGraphics graphics, float partialTick) {
        if (f_97732_.tableStack().m_41619_() && !tableSlotHovered && !isTableRunning()) {
            return;
        }

        Slot slot = tableSlot();

        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);
        GemAura aura = focusedGemAura();

        // Tiny edge sparks on either side of the table slot.
        drawTwinkle(graphics, cx - 18.0F, cy, 1, applyAlpha(aura.primaryColor, 34));
        drawTwinkle(graphics, cx + 18.0F, cy, 1, applyAlpha(APOTHEOSIS_GOLD, 32));
    }

    private void renderTableForegroundFiligree(GuiGraphics graphics, float partialTick) {
    }

    /**
     * The first call only records the current signature, so a gem already in place when the screen
     * opens does not trigger an insert burst. After that, any change counts as an insert if the
     * new stack is non-empty, so swapping one gem for another plays the insert effects. The burst
     * reads the aura after the change, so a removal burst uses the empty-slot colors.
     */
    private void syncTableStackChanges() {
        ItemStack stack = f_97732_.tableStack();
        String currentSignature = buildStackVisualSignature(stack);

        if (!tableStackInitialized) {
            tableStackInitialized = true;
            lastTableVisualSignature = currentSignature;
            return;
        }

        if (!currentSignature.equals(lastTableVisualSignature)) {
            boolean inserted = !stack.m_41619_();
            Slot slot = tableSlot();

            if (slot != null) {
                spawnTableBurst(slot, inserted);
            }

            panelRevealTick = 0;
            panelScroll = 0;

            // An insert plays two sounds with a small random pitch spread; a removal plays one
            // lower-pitched sound.
            if (inserted) {
                playUiSound(SoundEvents.f_144243_, 1.15F + random.m_188501_() * 0.25F);
                playUiSound(SoundEvents.f_11871_, 1.65F + random.m_188501_() * 0.20F);
            } else {
                playUiSound(SoundEvents.f_11887_, 0.72F + random.m_188501_() * 0.10F);
            }

            lastTableVisualSignature = currentSignature;
        }
    }

    /**
     * Light feedback for hover and click: a 12-step focus square, a 28-step rune circle and three
     * slow particles, all in the current aura's colors.
     */
    private void spawnTableFocusPulse(Slot slot) {
        GemAura aura = focusedGemAura();

        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);

        slotBursts.add(new SlotBurst(cx, cy, BURST_FOCUS, 12, aura.primaryColor, aura.secondaryColor));
        runeBursts.add(new RuneBurst(cx, cy, 28, aura.primaryColor, aura.secondaryColor, aura.gemId));
        spawnSlotParticles(cx, cy, 3, aura.secondaryColor, 0.5F, aura.gemId);
    }

    /**
     * An insert adds longer bursts, a wider ripple in the secondary color, a rune circle and 21
     * particles; a removal uses 0xFF6A7A for its ripple and for 10 of its 14 particles.
     */
    private void spawnTableBurst(Slot slot, boolean inserted) {
        GemAura aura = focusedGemAura();

        float cx = slotCenterX(slot);
        float cy = slotCenterY(slot);

        slotBursts.add(new SlotBurst(cx, cy, inserted ? BURST_INSERT : BURST_REMOVE, inserted ? 24 : 20, aura.primaryColor, aura.secondaryColor));
        rippleBursts.add(new RippleBurst(cx, cy, inserted ? 18 : 16, inserted ? aura.secondaryColor : 0xFF6A7A, inserted));

        if (inserted) {
            runeBursts.add(new RuneBurst(cx, cy, 34, aura.primaryColor, aura.secondaryColor, aura.gemId));
            spawnSlotParticles(cx, cy, 13, aura.secondaryColor, 1.0F, aura.gemId);
            spawnSlotParticles(cx, cy, 8, aura.primaryColor, 0.75F, aura.gemId);
        } else {
            spawnSlotParticles(cx, cy, 10, 0xFF6A7A, 0.85F, aura.gemId);
            spawnSlotParticles(cx, cy, 4, aura.primaryColor, 0.55F, aura.gemId);
        }
    }

    /**
     * Particles start within ±2 pixels of the center and fly out in a random direction at
     * 0.28–1.13 pixels per step, times speedScale; whenever the list is over its cap, the oldest
     * particle is dropped first.
     */
    private void spawnSlotParticles(float cx, float cy, int count, int color, float speedScale, int gemId) {
        for (int i = 0; i < count; i++) {
            if (auraParticles.size() > MAX_AURA_PARTICLES) {
                auraParticles.remove(0);
            }

            float angle = random.m_188501_() * (float) Math.PI * 2.0F;
            float speed = (0.28F + random.m_188501_() * 0.85F) * speedScale;
            float vx = (float) Math.cos(angle) * speed;
            float vy = (float) Math.sin(angle) * speed;

            auraParticles.add(new MagicParticle(cx + random.m_188501_() * 4.0F - 2.0F, cy + random.m_188501_() * 4.0F - 2.0F, vx, vy, 0.85F + random.m_188501_() * 1.0F, 14 + random.m_188503_(12), color, random.m_188503_(3), gemId));
        }
    }

    /**
     * Iterates backwards so removing an entry does not shift the entries still to be visited; a
     * burst is drawn for maxAge steps counting from age 0.
     */
    private void tickSlotBursts() {
        for (int i = slotBursts.size() - 1; i >= 0; i--) {
            SlotBurst burst = slotBursts.get(i);
            burst.age++;

            if (burst.age >= burst.maxAge) {
                slotBursts.remove(i);
            }
        }
    }

    /**
     * Same backwards aging as tickSlotBursts, applied to the rune circles.
     */
    private void tickRuneBursts() {
        for (int i = runeBursts.size() - 1; i >= 0; i--) {
            RuneBurst burst = runeBursts.get(i);
            burst.age++;

            if (burst.age >= burst.maxAge) {
                runeBursts.remove(i);
            }
        }
    }

    /**
     * Same backwards aging, applied to the expanding rings.
     */
    private void tickRipples() {
        for (int i = rippleBursts.size() - 1; i >= 0; i--) {
            RippleBurst ripple = rippleBursts.get(i);
            ripple.age++;

            if (ripple.age >= ripple.maxAge) {
                rippleBursts.remove(i);
            }
        }
    }

    /**
     * Age plus partialTick gives smooth growth between steps. Alpha falls with the square of the
     * remaining life, and the square grows from radius 9: an insert burst (maxAge 24) at age 12
     * has progress 0.5, alpha 52 and radius 18, while a focus burst reaches only radius 18 at its
     * end.
     */
    private void renderSlotBursts(GuiGraphics graphics, float partialTick) {
        for (SlotBurst burst : slotBursts) {
            float progress = (burst.age + partialTick) / burst.maxAge;
            float life = 1.0F - progress;

            if (life <= 0.0F) {
                continue;
            }

            int color;

            switch (burst.type) {
                case BURST_INSERT -> color = burst.secondaryColor;
                case BURST_REMOVE -> color = 0xFF6A7A;
                default -> color = burst.primaryColor;
            }

            int alpha = (int) (210.0F * life * life);
            int radius = Math.round(9.0F + progress * (burst.type == BURST_FOCUS ? 9.0F : 18.0F));

            drawRectBorderCentered(graphics, burst.x, burst.y, radius, applyAlpha(color, alpha));
            drawBloomTwinkle(graphics, burst.x, burst.y - radius, 2, 0xF2E8FF, alpha);
            drawBloomTwinkle(graphics, burst.x + radius, burst.y, 1, color, alpha);
            drawBloomTwinkle(graphics, burst.x, burst.y + radius, 1, 0xF2E8FF, alpha / 2);
            drawBloomTwinkle(graphics, burst.x - radius, burst.y, 1, color, alpha / 2);

            if (burst.type != BURST_FOCUS) {
                drawLightStreak(graphics, burst.x - radius, burst.y, radius * 2, applyAlpha(color, alpha / 4));
            }
        }
    }

    /**
     * The radius grows from 13 to 22 over the burst's life and breathes by up to 2 pixels, and
     * rotation advances one radian per 18 steps. Alpha starts at 150 and falls with the square of
     * the remaining life.
     */
    private void renderRuneBursts(GuiGraphics graphics, float partialTick) {
        for (RuneBurst burst : runeBursts) {
            float progress = (burst.age + partialTick) / burst.maxAge;
            float life = 1.0F - progress;

            if (life <= 0.0F) {
                continue;
            }

            float breathe = 0.5F + 0.5F * (float) Math.sin((magicTick + partialTick + burst.gemId * 0.01F) / 7.0F);
            float rotation = (magicTick + partialTick) / 18.0F + burst.gemId * 0.001F;
            int alpha = (int) (150.0F * life * life);
            int radius = Math.round(13.0F + progress * 9.0F + breathe * 2.0F);

            drawRuneCircle(graphics, burst.x, burst.y, radius, rotation, burst.primaryColor, burst.secondaryColor, alpha);
        }
    }

    /**
     * Twelve-point rings grow from radius 6 by 31 for inserts and by 24 for removals, fading from
     * alpha 120.
     */
    private void renderRipples(GuiGraphics graphics, float partialTick) {
        for (RippleBurst ripple : rippleBursts) {
            float progress = (ripple.age + partialTick) / ripple.maxAge;
            float life = 1.0F - progress;

            if (life <= 0.0F) {
                continue;
            }

            int alpha = (int) (120.0F * life * life);
            int radius = Math.round(6.0F + progress * (ripple.inserted ? 31.0F : 24.0F));

            drawRing(graphics, ripple.x, ripple.y, radius, applyAlpha(ripple.color, alpha), 12);
        }
    }

    /**
     * Measures cursor movement since the last call. It emits only when dragging, boosted, hovering
     * the slot, or moving more than 2 pixels inside the screen, and it spawns particles only for
     * movement above 3 pixels or an active boost. One particle sits at the new position (t = 1);
     * two sit at the old and the new positions. The position is stored on every path, so the next
     * distance is measured from here.
     */
    private void emitMouseAura(int mouseX, int mouseY) {
        if (Float.isNaN(lastMouseX) || Float.isNaN(lastMouseY)) {
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return;
        }

        float dx = mouseX - lastMouseX;
        float dy = mouseY - lastMouseY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        boolean movingOverScreen = isMouseOverScreen(mouseX, mouseY) && distance > 2.0F;
        boolean shouldEmit = draggingMouse || mouseAuraBoostTicks > 0 || tableSlotHovered || movingOverScreen;

        if (!shouldEmit) {
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return;
        }

        if (distance > 3.0F || mouseAuraBoostTicks > 0) {
            // Keeps the cursor glow lit for 4 steps after movement over the screen; other emits
            // leave the countdown as it was.
            mouseMotionAuraTicks = movingOverScreen ? 4 : mouseMotionAuraTicks;

            int amount = (draggingMouse || distance > 18.0F) ? 2 : 1;

            boolean intense = draggingMouse || mouseAuraBoostTicks > 0;

            for (int i = 0; i < amount; i++) {
                float t = amount == 1 ? 1.0F : (float) i / (float) (amount - 1);
                float ease = smoothStep(t);

                float x = lastMouseX + dx * ease;
                float y = lastMouseY + dy * ease;

                spawnAuraParticle(x + random.m_188501_() * 3.0F - 1.5F, y + random.m_188501_() * 3.0F - 1.5F, intense);
            }
        }

        lastMouseX = mouseX;
        lastMouseY = mouseY;
    }

    /**
     * Records points only while dragging or over the screen. A new point needs a squared distance
     * of at least 20 from the last point while dragging (about 4.5 pixels) or 32 otherwise (about
     * 5.7), and at the cap the oldest point is dropped first.
     */
    private void recordMouseTrail(int mouseX, int mouseY) {
        if (!draggingMouse && !isMouseOverScreen(mouseX, mouseY)) {
            return;
        }

        if (mouseTrail.isEmpty()) {
            GemAura aura = focusedGemAura();
            mouseTrail.add(new MouseTrailPoint(mouseX, mouseY, aura.primaryColor, aura.gemId));
            return;
        }

        MouseTrailPoint last = mouseTrail.get(mouseTrail.size() - 1);
        float dx = mouseX - last.x;
        float dy = mouseY - last.y;
        float thresholdSqr = draggingMouse ? 20.0F : 32.0F;

        if (dx * dx + dy * dy >= thresholdSqr) {
            GemAura aura = focusedGemAura();

            if (mouseTrail.size() >= MAX_MOUSE_TRAIL_POINTS) {
                mouseTrail.remove(0);
            }

            mouseTrail.add(new MouseTrailPoint(mouseX, mouseY, aura.primaryColor, aura.gemId));
        }
    }

    /**
     * Backwards loop as in the burst lists; a point is removed once its age passes
     * MOUSE_TRAIL_LIFETIME.
     */
    private void tickMouseTrail() {
        for (int i = mouseTrail.size() - 1; i >= 0; i--) {
            MouseTrailPoint point = mouseTrail.get(i);
            point.age++;

            if (point.age > MOUSE_TRAIL_LIFETIME) {
                mouseTrail.remove(i);
            }
        }
    }

    /**
     * Scatters count particles within ±4 pixels of the point.
     */
    private void spawnAuraCluster(float x, float y, int count, boolean intense) {
        for (int i = 0; i < count; i++) {
            spawnAuraParticle(x + random.m_188501_() * 8.0F - 4.0F, y + random.m_188501_() * 8.0F - 4.0F, intense);
        }
    }

    /**
     * Speed is 0.22–0.77 when intense and 0.08–0.34 otherwise, then scaled by 0.8 + 0.45 ×
     * intensity (1.25 at intensity 1). vy gets a small random upward bias, and the color is chosen
     * at random from the aura's two colors.
     */
    private void spawnAuraParticle(float x, float y, boolean intense) {
        if (auraParticles.size() > MAX_AURA_PARTICLES) {
            auraParticles.remove(0);
        }

        GemAura aura = focusedGemAura();
        float angle = random.m_188501_() * (float) Math.PI * 2.0F;
        float speed = intense ? 0.22F + random.m_188501_() * 0.55F : 0.08F + random.m_188501_() * 0.26F;
        speed *= 0.80F + aura.intensity * 0.45F;

        float vx = (float) Math.cos(angle) * speed;
        float vy = (float) Math.sin(angle) * speed - random.m_188501_() * 0.08F;
        int color = random.m_188499_() ? aura.primaryColor : aura.secondaryColor;
        int maxAge = intense ? 14 + random.m_188503_(10) : 11 + random.m_188503_(8);
        float size = intense ? 1.0F + random.m_188501_() * 1.2F : 0.75F + random.m_188501_() * 0.8F;
        int kind = random.m_188503_(3);

        auraParticles.add(new MagicParticle(x, y, vx, vy, size, maxAge, color, kind, aura.gemId));
    }

    /**
     * Moves each particle by its velocity, then turns the velocity by a small oscillating amount
     * (curl, at most 0.018) for a swirling path, damps it by 6% and adds a slight upward pull. The
     * old vx is saved so that both components rotate from the same starting vector.
     */
    private void tickAuraParticles() {
        for (int i = auraParticles.size() - 1; i >= 0; i--) {
            MagicParticle particle = auraParticles.get(i);
            particle.age++;

            particle.x += particle.vx;
            particle.y += particle.vy;

            float curl = (float) Math.sin((magicTick + particle.gemId * 0.017F + particle.age) * 0.22F) * 0.018F;
            float oldVx = particle.vx;

            particle.vx += -particle.vy * curl;
            particle.vy += oldVx * curl;
            particle.vx *= 0.94F;
            particle.vy *= 0.94F;
            particle.vy -= 0.006F;

            if (particle.age >= particle.maxAge) {
                auraParticles.remove(i);
            }
        }
    }

    /**
     * Connects consecutive trail points. Alpha is 40 scaled by how young the newer point is and by
     * its position in the list, so older segments fade, and segments at alpha 8 or below are
     * skipped. With 4 points the first segment has orderFactor 0.25, so it is drawn only while its
     * age factor is above 0.8.
     */
    private void renderParticleRibbons(GuiGraphics graphics, float partialTick) {
        if (mouseTrail.size() < 2) {
            return;
        }

        for (int i = 1; i < mouseTrail.size(); i++) {
            MouseTrailPoint previous = mouseTrail.get(i - 1);
            MouseTrailPoint current = mouseTrail.get(i);

            float ageFactor = 1.0F - ((current.age + partialTick) / (float) MOUSE_TRAIL_LIFETIME);
            float orderFactor = i / (float) mouseTrail.size();
            int alpha = (int) (40.0F * ageFactor * orderFactor);

            if (alpha > 8) {
                drawTinyLine(graphics, Math.round(previous.x), Math.round(previous.y), Math.round(current.x), Math.round(current.y), applyAlpha(current.color, alpha));
            }
        }
    }

    /**
     * The cursor glow shows while boosted, moving or hovering the slot; the soft aura needs boost
     * or movement, and the circling gold spark needs boost. The particle loop then draws only the
     * even-indexed particles, placing each with partialTick; kind 0 draws one pixel and the other
     * kinds a small plus.
     */
    private void renderMouseAura(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        GemAura aura = focusedGemAura();
        boolean boosted = draggingMouse || mouseAuraBoostTicks > 0;
        boolean moving = mouseMotionAuraTicks > 0;
        boolean showCursorMagic = boosted || tableSlotHovered || moving;

        if (showCursorMagic) {
            float pulse = magicPulse(8.0F, partialTick);

            if (boosted || moving) {
                int auraAlpha = boosted ? 14 + (int) (8.0F * aura.intensity) : 7 + (int) (5.0F * pulse);
                drawSoftAura(graphics, mouseX, mouseY, boosted ? 6 : 4, aura.primaryColor, auraAlpha, aura.shape);
            }

            drawBloomTwinkle(graphics, mouseX, mouseY, 1, boosted ? aura.secondaryColor : aura.primaryColor, boosted ? 54 : (moving ? 28 : 34));

            if (boosted) {
                float angle = (magicTick + partialTick) / 12.0F;
                drawTwinkle(graphics, mouseX + (float) Math.cos(angle) * 5.0F, mouseY + (float) Math.sin(angle) * 5.0F, 1, applyAlpha(APOTHEOSIS_GOLD, 40 + (int) (18.0F * pulse)));
            }
        }

        for (int i = 0; i < auraParticles.size(); i += 2) {
            MagicParticle particle = auraParticles.get(i);
            float age = particle.age + partialTick;
            float life = 1.0F - (age / particle.maxAge);

            if (life <= 0.0F) {
                continue;
            }

            int alpha = (int) (120.0F * life * life);
            int color = applyAlpha(particle.color, alpha);
            float x = particle.x + particle.vx * partialTick;
            float y = particle.y + particle.vy * partialTick;

            if (particle.kind == 0) {
                graphics.m_280509_(Math.round(x), Math.round(y), Math.round(x) + 1, Math.round(y) + 1, color);
            } else {
                drawTwinkle(graphics, x, y, 1, color);
            }
        }
    }

    /**
     * Builds the color set used by most layers and caches it until the stack or the hover flag
     * changes. An empty slot gets fixed purple tones, brighter when hovered. A stack without
     * machine gem data hashes its display name; a machine gem hashes its name, description and
     * purity name together. Example: a hash of 20 picks MAGIC_COLORS[2] as primary and shape 20 %
     * 3 = 2, and a machine gem's primary is then blended 42% toward MAGIC_COLORS[(20 / 7 + 2) % 9]
     * = MAGIC_COLORS[4].
     */
    private GemAura focusedGemAura() {
        ItemStack stack = f_97732_.tableStack();

        if (cachedFocusedAura != null
                && cachedAuraHovered == tableSlotHovered
                && sameStack(cachedAuraStack, stack)) {
            return cachedFocusedAura;
        }

        GemAura aura;

        if (stack.m_41619_()) {
            aura = new GemAura(0xB25CFF, 0xDCC6FF, tableSlotHovered ? 0.70F : 0.52F, 0, 0);
        } else {
            Optional<MachineGem> gem = ApotheosisGemCompat.getMachineGem(stack);

            if (gem.isEmpty()) {
                int hash = Math.abs(stack.m_41786_().getString().hashCode());
                aura = new GemAura(MAGIC_COLORS[hash % MAGIC_COLORS.length], MAGIC_COLORS[(hash + 3) % MAGIC_COLORS.length], 0.72F, hash % 3, hash);
            } else {
                MachineGem machineGem = gem.get();
                String purityName = ApotheosisGemCompat.rarityName(ApotheosisGemCompat.getPurity(stack));
                String key = machineGem.displayName() + "|" + machineGem.description() + "|" + purityName;
                int hash = Math.abs(key.hashCode());
                int primary = MAGIC_COLORS[hash % MAGIC_COLORS.length];
                int secondary = blendColors(primary, MAGIC_COLORS[(hash / 7 + 2) % MAGIC_COLORS.length], 0.42F);
                float intensity = purityIntensity(purityName);

                aura = new GemAura(primary, secondary, intensity, hash % 3, hash);
            }
        }

        cachedAuraStack = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_();
        cachedAuraHovered = tableSlotHovered;
        cachedFocusedAura = aura;

        return aura;
    }

    /**
     * Two empty stacks always match; otherwise ItemStack.m_41728_ decides.
     */
    private boolean sameStack(ItemStack first, ItemStack second) {
        if (first.m_41619_() && second.m_41619_()) {
            return true;
        }

        return ItemStack.m_41728_(first, second);
    }

    /**
     * Tests tiers from strongest to weakest by substring, so the order matters: "uncommon" must be
     * tested before "common", which it contains. A name that matches none, including a null name,
     * gets 0.72.
     */
    private float purityIntensity(String purityName) {
        String lower = purityName == null ? "" : purityName.toLowerCase(Locale.ROOT);

        if (lower.contains("perfect") || lower.contains("mythic") || lower.contains("celestial") || lower.contains("divine") || lower.contains("god")) {
            return 1.15F;
        }

        if (lower.contains("flawless") || lower.contains("legend") || lower.contains("ancient") || lower.contains("epic")) {
            return 1.00F;
        }

        if (lower.contains("rare") || lower.contains("superior") || lower.contains("pristine")) {
            return 0.82F;
        }

        if (lower.contains("uncommon") || lower.contains("fine")) {
            return 0.64F;
        }

        if (lower.contains("common") || lower.contains("rough") || lower.contains("cracked")) {
            return 0.48F;
        }

        return 0.72F;
    }

    /**
     * A one-pixel line with 3-pixel gold end caps that show during alternate 5-step blocks.
     */
    private void drawMiniDivider(GuiGraphics graphics, int x, int y, int width) {
        float pulse = magicPulse(12.0F);

        graphics.m_280509_(x, y, x + width, y + 1, applyAlpha(0x5F3479, 100 + (int) (45.0F * pulse)));

        if ((magicTick / 5) % 2 == 0) {
            graphics.m_280509_(x, y, x + 3, y + 1, applyAlpha(APOTHEOSIS_GOLD, 90));
            graphics.m_280509_(x + width - 3, y, x + width, y + 1, applyAlpha(APOTHEOSIS_GOLD, 90));
        }
    }

    /**
     * Draws a one-pixel outline inside the given box; a zero or negative size draws nothing.
     */
    private void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }

        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * A square of side 2 × radius centered on the rounded point; radius 9 gives an 18-pixel
     * square.
     */
    private void drawRectBorderCentered(GuiGraphics graphics, float centerX, float centerY, int radius, int color) {
        int x = Math.round(centerX) - radius;
        int y = Math.round(centerY) - radius;
        int size = radius * 2;

        drawBorder(graphics, x, y, size, size, color);
    }

    /**
     * Fills a diamond row by row, each row spanning radius − |y| on either side, so radius 2 gives
     * rows 1, 3, 5, 3 and 1 pixels wide. Colors with a zero alpha byte are skipped.
     */
    private void drawDiamond(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        if (radius <= 0 || (color >>> 24) == 0) {
            return;
        }

        for (int y = -radius; y <= radius; y++) {
            int span = radius - Math.abs(y);
            graphics.m_280509_(centerX - span, centerY + y, centerX + span + 1, centerY + y + 1, color);
        }
    }

    /**
     * Four drawTinyLine edges joining the top, right, bottom and left tips; zero alpha or a
     * non-positive radius draws nothing.
     */
    private void drawDiamondOutline(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        if (radius <= 0 || (color >>> 24) == 0) {
            return;
        }

        drawTinyLine(graphics, centerX, centerY - radius, centerX + radius, centerY, color);
        drawTinyLine(graphics, centerX + radius, centerY, centerX, centerY + radius, color);
        drawTinyLine(graphics, centerX, centerY + radius, centerX - radius, centerY, color);
        drawTinyLine(graphics, centerX - radius, centerY, centerX, centerY - radius, color);
    }

    /**
     * Scans rows from −radius to radius. Rows within the inner radius draw only the two bands
     * between the inner and outer span, and other rows draw a full span, which closes the ring at
     * the top and bottom. Radius 26 with thickness 2 leaves an inner radius of 24.
     */
    private void drawCircleOutline(GuiGraphics graphics, float centerX, float centerY, int radius, int thickness, int color) {
        if (radius <= 0 || thickness <= 0 || (color >>> 24) == 0) {
            return;
        }

        int cx = Math.round(centerX);
        int cy = Math.round(centerY);
        int inner = Math.max(0, radius - thickness);

        for (int y = -radius; y <= radius; y++) {
            int outerSpan = (int) Math.sqrt(radius * radius - y * y);

            if (inner > 0 && Math.abs(y) <= inner) {
                int innerSpan = (int) Math.sqrt(inner * inner - y * y);
                graphics.m_280509_(cx - outerSpan, cy + y, cx - innerSpan, cy + y + 1, color);
                graphics.m_280509_(cx + innerSpan + 1, cy + y, cx + outerSpan + 1, cy + y + 1, color);
            } else {
                graphics.m_280509_(cx - outerSpan, cy + y, cx + outerSpan + 1, cy + y + 1, color);
            }
        }
    }

    /**
     * Draws two layers from the outside in: the full radius at 32% of alpha, then half the radius
     * at 66%. Alpha 30 gives layers of 9 and 19 that overlap near the center.
     */
    private void drawSoftAura(GuiGraphics graphics, float centerX, float centerY, int radius, int color, int alpha, int shape) {
        if (alpha <= 0 || radius <= 0) {
            return;
        }

        int layers = 2;

        for (int i = layers; i >= 1; i--) {
            float layer = i / (float) layers;
            int layerRadius = Math.max(1, Math.round(radius * layer));
            int layerAlpha = (int) (alpha * (1.0F - layer * 0.68F));

            if (layerAlpha <= 0) {
                continue;
            }

            drawFastAura(graphics, Math.round(centerX), Math.round(centerY), layerRadius, applyAlpha(color, layerAlpha), shape);
        }
    }

    /**
     * Shape 1 is a one-pixel cross plus a square of half the radius, shape 2 a cross three pixels
     * thick, and any other value a plain one-pixel cross.
     */
    private void drawFastAura(GuiGraphics graphics, int centerX, int centerY, int radius, int color, int shape) {
        int r = Math.max(1, radius);

        if (shape == 1) {
            graphics.m_280509_(centerX - r, centerY, centerX + r + 1, centerY + 1, color);
            graphics.m_280509_(centerX - r / 2, centerY - r / 2, centerX + r / 2 + 1, centerY + r / 2 + 1, color);
            graphics.m_280509_(centerX, centerY - r, centerX + 1, centerY + r + 1, color);
        } else if (shape == 2) {
            graphics.m_280509_(centerX - r, centerY - 1, centerX + r + 1, centerY + 2, color);
            graphics.m_280509_(centerX - 1, centerY - r, centerX + 2, centerY + r + 1, color);
        } else {
            graphics.m_280509_(centerX - r, centerY, centerX + r + 1, centerY + 1, color);
            graphics.m_280509_(centerX, centerY - r, centerX + 1, centerY + r + 1, color);
        }
    }

    /**
     * A plus sign with arms of the given radius; radius 0 draws a single pixel.
     */
    private void drawTwinkle(GuiGraphics graphics, int x, int y, int radius, int color) {
        graphics.m_280509_(x - radius, y, x + radius + 1, y + 1, color);
        graphics.m_280509_(x, y - radius, x + 1, y + radius + 1, color);
    }

    private void drawTwinkle(GuiGraphics graphics, float x, float y, int radius, int color) {
        drawTwinkle(graphics, Math.round(x), Math.round(y), radius, color);
    }

    /**
     * Above alpha 45, a faint halo at one ninth of the alpha and radius + 4 is drawn under the
     * twinkle.
     */
    private void drawBloomTwinkle(GuiGraphics graphics, float centerX, float centerY, int radius, int rgb, int alpha) {
        if (alpha <= 0) {
            return;
        }

        if (alpha > 45) {
            drawSoftAura(graphics, centerX, centerY, radius + 4, rgb, alpha / 9, 0);
        }

        drawTwinkle(graphics, centerX, centerY, radius, applyAlpha(rgb, alpha));
    }

    /**
     * steps is clamped to 1..2, so at most three sparks are drawn. With 2 they sit at both ends
     * and at the midpoint, spaced by smoothStep; the ends get 67.5% of the alpha and the midpoint
     * all of it.
     */
    private void drawLineTwinkles(GuiGraphics graphics, float x1, float y1, float x2, float y2, int rgb, int alpha, int steps) {
        if (alpha <= 0) {
            return;
        }

        int count = Math.max(1, Math.min(steps, 2));

        for (int i = 0; i <= count; i++) {
            float t = i / (float) count;
            float eased = smoothStep(t);
            float x = lerp(x1, x2, eased);
            float y = lerp(y1, y2, eased);
            int localAlpha = (int) (alpha * (1.0F - Math.abs(t - 0.5F) * 0.65F));

            drawTwinkle(graphics, x, y, 1, applyAlpha(rgb, localAlpha));
        }
    }

    /**
     * The point count is clamped to 6..14, evenly spaced around the circle starting at angle 0.
     */
    private void drawRing(GuiGraphics graphics, float centerX, float centerY, int radius, int color, int points) {
        int count = Math.max(6, Math.min(points, 14));

        for (int i = 0; i < count; i++) {
            float angle = (i / (float) count) * (float) Math.PI * 2.0F;
            float x = centerX + (float) Math.cos(angle) * radius;
            float y = centerY + (float) Math.sin(angle) * radius;

            drawTwinkle(graphics, x, y, 1, color);
        }
    }

    /**
     * A ring of 14 sparks plus six glyphs spaced 60 degrees apart, turned by rotation and
     * alternating colors; each glyph's stroke follows its own angle around the circle.
     */
    private void drawRuneCircle(GuiGraphics graphics, float centerX, float centerY, int radius, float rotation, int primaryColor, int secondaryColor, int alpha) {
        drawRing(graphics, centerX, centerY, radius, applyAlpha(primaryColor, alpha), 14);

        int glyphs = 6;

        for (int i = 0; i < glyphs; i++) {
            float angle = rotation + (i / (float) glyphs) * (float) Math.PI * 2.0F;
            float x = centerX + (float) Math.cos(angle) * radius;
            float y = centerY + (float) Math.sin(angle) * radius;
            int color = (i % 2 == 0) ? primaryColor : secondaryColor;

            drawRuneGlyph(graphics, x, y, angle, applyAlpha(color, alpha));
        }
    }

    /**
     * The stroke takes one of 16 directions in 22.5-degree steps from variant % 16, with
     * half-length 1.35 + 2.2 × scale (1.70 at scale 0.16), and floorMod(variant, 4) picks the hook
     * from the center. Scales above 0.48 add a gold spark at the center.
     */
    private void drawRuneGlyph(GuiGraphics graphics, float x, float y, int variant, int color, float scale) {
        float angle = (variant % 16) * (float) Math.PI / 8.0F;
        float dx = (float) Math.cos(angle);
        float dy = (float) Math.sin(angle);
        float length = 1.35F + scale * 2.2F;

        int x1 = Math.round(x - dx * length);
        int y1 = Math.round(y - dy * length);
        int x2 = Math.round(x + dx * length);
        int y2 = Math.round(y + dy * length);

        drawTinyLine(graphics, x1, y1, x2, y2, color);

        int hookMode = Math.floorMod(variant, 4);
        float hx;
        float hy;

        if (hookMode == 0) {
            hx = x + -dy * length;
            hy = y + dx * length;
        } else if (hookMode == 1) {
            hx = x + dy * length;
            hy = y + -dx * length;
        } else if (hookMode == 2) {
            hx = x + dx * length * 0.6F - dy * length * 0.6F;
            hy = y + dy * length * 0.6F + dx * length * 0.6F;
        } else {
            hx = x - dx * length * 0.6F + dy * length * 0.6F;
            hy = y - dy * length * 0.6F - dx * length * 0.6F;
        }

        drawTinyLine(graphics, Math.round(x), Math.round(y), Math.round(hx), Math.round(hy), color);

        if (scale > 0.48F) {
            drawTwinkle(graphics, x, y, 1, applyAlpha(APOTHEOSIS_GOLD_LIGHT, 42));
        }
    }

    /**
     * Fixed half-length of 2, with a hook at right angles to the stroke.
     */
    private void drawRuneGlyph(GuiGraphics graphics, float x, float y, float angle, int color) {
        float dx = (float) Math.cos(angle);
        float dy = (float) Math.sin(angle);
        int x1 = Math.round(x - dx * 2.0F);
        int y1 = Math.round(y - dy * 2.0F);
        int x2 = Math.round(x + dx * 2.0F);
        int y2 = Math.round(y + dy * 2.0F);

        drawTinyLine(graphics, x1, y1, x2, y2, color);

        int hookX = Math.round(x + -dy * 2.0F);
        int hookY = Math.round(y + dx * 2.0F);

        drawTinyLine(graphics, Math.round(x), Math.round(y), hookX, hookY, color);
    }

    /**
     * Integer Bresenham walk from the first point to the second, one pixel per step with both ends
     * included; from (0,0) to (3,1) it plots (0,0), (1,0), (2,1) and (3,1).
     */
    private void drawTinyLine(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        int err = dx - dy;
        int x = x1;
        int y = y1;

        while (true) {
            graphics.m_280509_(x, y, x + 1, y + 1, color);

            if (x == x2 && y == y2) {
                break;
            }

            int e2 = 2 * err;

            if (e2 > -dy) {
                err -= dy;
                x += sx;
            }

            if (e2 < dx) {
                err += dx;
                y += sy;
            }
        }
    }

    /**
     * A main line plus a shorter highlight one pixel above it at a third of the color's alpha,
     * always at least one pixel long.
     */
    private void drawLightStreak(GuiGraphics graphics, float x, float y, int length, int color) {
        int ix = Math.round(x);
        int iy = Math.round(y);

        graphics.m_280509_(ix, iy, ix + length, iy + 1, color);
        graphics.m_280509_(ix + 2, iy - 1, ix + Math.max(3, length - 2), iy, applyAlpha(0xF2E8FF, (color >>> 24) / 3));
    }

    private float magicPulse(float period) {
        return magicPulse(period, 0.0F);
    }

    /**
     * Returns 0..1 from a sine of (magicTick + partialTick) / period. The period divides the phase
     * in radians, so a period of 10 completes a cycle in about 63 steps; periods below 1 are
     * treated as 1.
     */
    private float magicPulse(float period, float partialTick) {
        return 0.5F + 0.5F * (float) Math.sin(((magicTick + partialTick) / Math.max(1.0F, period)));
    }

    /**
     * Clamps to 0..1 and then applies 3t² − 2t³, so 0.25 becomes 0.15625 and 0.5 stays 0.5.
     */
    private float smoothStep(float value) {
        float t = Mth.m_14036_(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private float lerp(float from, float to, float amount) {
        return from + (to - from) * amount;
    }

    /**
     * Blends each 8-bit channel on its own and returns RGB without alpha; 0xB25CFF toward 0xF2C35B
     * at 0.42 gives red 178 + 64 × 0.42 = 204.88, rounded to 205.
     */
    private int blendColors(int first, int second, float amount) {
        float t = Math.max(0.0F, Math.min(1.0F, amount));

        int r1 = (first >> 16) & 0xFF;
        int g1 = (first >> 8) & 0xFF;
        int b1 = first & 0xFF;
        int r2 = (second >> 16) & 0xFF;
        int g2 = (second >> 8) & 0xFF;
        int b2 = second & 0xFF;

        int r = Math.round(lerp(r1, r2, t));
        int g = Math.round(lerp(g1, g2, t));
        int b = Math.round(lerp(b1, b2, t));

        return (r << 16) | (g << 8) | b;
    }

    /**
     * Replaces any existing alpha byte with the clamped alpha, so 300 becomes 255 and −5 becomes
     * 0.
     */
    private int applyAlpha(int rgb, int alpha) {
        return (clamp(alpha, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Adds amount to each channel, capped at 255, and returns plain RGB; a non-positive amount
     * returns the input unchanged.
     */
    private int brighten(int color, int amount) {
        if (amount <= 0) {
            return color;
        }

        int r = clamp(((color >> 16) & 0xFF) + amount, 0, 255);
        int g = clamp(((color >> 8) & 0xFF) + amount, 0, 255);
        int b = clamp((color & 0xFF) + amount, 0, 255);

        return (r << 16) | (g << 8) | b;
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Unwraps the holder with m_203334_ and passes the result to the SoundEvent overload.
     */
    private void playUiSound(Holder<SoundEvent> sound, float pitch) {
        playUiSound(sound.m_203334_(), pitch);
    }

    /**
     * Plays nothing when f_96541_ is null.
     */
    private void playUiSound(SoundEvent sound, float pitch) {
        if (f_96541_ == null) {
            return;
        }

        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, pitch));
    }

    /**
     * Pairs the plain string, which sets reveal lengths, with the wrapped lines drawn once the
     * text is fully revealed.
     */
    private record CachedPanelText(String value, List<FormattedCharSequence> lines) {
    }

    /**
     * Immutable color set: primary and secondary RGB, an intensity that scales glow alpha and
     * particle speed, a drawFastAura shape, and gemId, a hash reused as a variant seed for sigils
     * and runes.
     */
    private static final class GemAura {
        private final int primaryColor;
        private final int secondaryColor;
        private final float intensity;
        private final int shape; // pattern index for drawFastAura (0-2)
        private final int gemId;

        private GemAura(int primaryColor, int secondaryColor, float intensity, int shape, int gemId) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.intensity = intensity;
            this.shape = shape;
            this.gemId = gemId;
        }
    }

    /**
     * Position and velocity change in place as tickAuraParticles runs; kind chooses between the
     * single-pixel and plus shapes in renderMouseAura.
     */
    private static final class MagicParticle {
        private float x;
        private float y;
        private float vx;
        private float vy;
        private final float size;
        private int age;
        private final int maxAge;
        private final int color;
        private final int kind;
        private final int gemId;

        private MagicParticle(float x, float y, float vx, float vy, float size, int maxAge, int color, int kind, int gemId) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.size = size;
            this.maxAge = maxAge;
            this.color = color;
            this.kind = kind;
            this.gemId = gemId;
        }
    }

    /**
     * type holds one of the BURST_ codes; x and y are the slot center captured when the burst was
     * created.
     */
    private static final class SlotBurst {
        private final float x;
        private final float y;
        private final int type;
        private final int maxAge;
        private final int primaryColor;
        private final int secondaryColor;
        private int age;

        private SlotBurst(float x, float y, int type, int maxAge, int primaryColor, int secondaryColor) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.maxAge = maxAge;
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
        }
    }

    /**
     * gemId shifts the breathing phase and the rotation slightly, so bursts for different gems are
     * not in step.
     */
    private static final class RuneBurst {
        private final float x;
        private final float y;
        private final int maxAge;
        private final int primaryColor;
        private final int secondaryColor;
        private final int gemId;
        private int age;

        private RuneBurst(float x, float y, int maxAge, int primaryColor, int secondaryColor, int gemId) {
            this.x = x;
            this.y = y;
            this.maxAge = maxAge;
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.gemId = gemId;
        }
    }

    /**
     * inserted sets how far the ring grows: 31 pixels for an insert, 24 for a removal.
     */
    private static final class RippleBurst {
        private final float x;
        private final float y;
        private final int maxAge;
        private final int color;
        private final boolean inserted;
        private int age;

        private RippleBurst(float x, float y, int maxAge, int color, boolean inserted) {
            this.x = x;
            this.y = y;
            this.maxAge = maxAge;
            this.color = color;
            this.inserted = inserted;
        }
    }

    /**
     * Position and color are captured when the point is recorded; age is compared with
     * MOUSE_TRAIL_LIFETIME for removal and fading.
     */
    private static final class MouseTrailPoint {
        private final float x;
        private final float y;
        private final int color;
        private final int gemId;
        private int age;

        private MouseTrailPoint(float x, float y, int color, int gemId) {
            this.x = x;
            this.y = y;
            this.color = color;
            this.gemId = gemId;
        }
    }
}
