/*
 * Defines the JEI recipe category shared by the two machine kinds, with the Kind given at
 * construction choosing the layout order, the scene and the required gem. setRecipe places the
 * input, output and gem catalyst slots on a blank 178 by 72 background. draw repaints the kind's
 * scene on each frame and then the gem requirement line. The frostwork scene is a spinning Create
 * encased fan with a block in front of it. The momentum scene is a three-piece Create belt whose
 * texture scroll speed follows the recipe's required RPM relative to the configured minimum. The
 * gemStack helpers turn a machine gem and level into the catalyst item, and the plugin uses them
 * as well.
 */
package com.jalvedex.apokinetics.compat.jei;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.momentum.MomentumProcessing;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.List;
import java.util.Locale;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.catnip.gui.UIRenderHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;

public class AKProcessingRecipeCategory implements IRecipeCategory<AKProcessingRecipe> {
    /**
     * Shared scale for all three frostwork block elements, so the fan, its rotor and the front
     * block keep their relative sizes.
     */
    private static final int FAN_SCALE = 24;
    /**
     * Both kinds put the gem slot in the same top-right spot, to the right of the 3 + 145 = 148 px
     * requirement text.
     */
    private static final int FROSTWORK_GEM_X = 153;
    private static final int FROSTWORK_GEM_Y = 5;
    private static final int MOMENTUM_GEM_X = 153;
    private static final int MOMENTUM_GEM_Y = 5;
    private static final int MOMENTUM_SCENE_X = 91;
    private static final int MOMENTUM_SCENE_Y = 43;
    private static final int MOMENTUM_RPM_X = 3;
    private static final int MOMENTUM_RPM_Y = 12;
    /**
     * Input row height used by both kinds, since both route through addPackedInputs.
     */
    private static final int MOMENTUM_INPUT_Y = 48;
    /**
     * Anchor of the first output slot; later outputs fill a second column and then rows above it.
     */
    private static final int MOMENTUM_OUTPUT_X = 141;
    private static final int MOMENTUM_OUTPUT_Y = 48;
    private static final int GEM_REQUIREMENT_X = 3;
    private static final int GEM_REQUIREMENT_Y = 0;
    /**
     * Requirement text wider than this is cut in fitText and gets an ellipsis.
     */
    private static final int GEM_REQUIREMENT_MAX_WIDTH = 145;

    private final RecipeType<AKProcessingRecipe> type;
    private final Component title;
    private final IDrawable background;
    private final IDrawable icon;
    /**
     * Chooses the slot order in setRecipe, the scene in draw and the gem named in the requirement
     * text.
     */
    private final Kind kind;

    public AKProcessingRecipeCategory(RecipeType<AKProcessingRecipe> type, Component title, IGuiHelper guiHelper,
            ItemStack iconStack, Kind kind) {
        // Wraps the icon stack as a JEI ingredient drawable and delegates to the drawable
        // constructor.
        this(type, title, guiHelper, guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, iconStack), kind);
    }

    public AKProcessingRecipeCategory(RecipeType<AKProcessingRecipe> type, Component title, IGuiHelper guiHelper,
            IDrawable icon, Kind kind) {
        this.type = type;
        this.title = title;
        // Blank background: every visible element comes from the slot backgrounds or from draw.
        this.background = guiHelper.createBlankDrawable(178, 72);
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public RecipeType<AKProcessingRecipe> getRecipeType() {
        return type;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AKProcessingRecipe recipe, IFocusGroup focuses) {
        // Both branches produce the same slot positions; they differ only in whether the gem
        // catalyst slot is added before or after the outputs.
        if (kind == Kind.FROSTWORK) {
            addFrostworkInputs(builder, recipe.inputs());
            builder.addSlot(RecipeIngredientRole.CATALYST, FROSTWORK_GEM_X, FROSTWORK_GEM_Y)
                    .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                    .addItemStack(gemStack(kind.requiredGem, recipe.requiredGemLevel()));
            addOutputs(builder, recipe.results(), MOMENTUM_OUTPUT_X, MOMENTUM_OUTPUT_Y);
        } else {
            addMomentumInputs(builder, recipe.inputs());
            addOutputs(builder, recipe.results(), MOMENTUM_OUTPUT_X, MOMENTUM_OUTPUT_Y);
            builder.addSlot(RecipeIngredientRole.CATALYST, MOMENTUM_GEM_X, MOMENTUM_GEM_Y)
                    .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                    .addItemStack(gemStack(kind.requiredGem, recipe.requiredGemLevel()));
        }
    }

    /**
     * Frostwork inputs use the shared packed layout.
     */
    private static void addFrostworkInputs(IRecipeLayoutBuilder builder, List<Ingredient> inputs) {
        addPackedInputs(builder, inputs);
    }

    private static void addMomentumInputs(IRecipeLayoutBuilder builder, List<Ingredient> inputs) {
        addPackedInputs(builder, inputs);
    }

    /**
     * A single input goes at x 21. Two or three inputs sit in a row at y 48. Four or more fill a
     * 3-wide grid from y 30 downward. An empty list takes the second branch, and its loop adds no
     * slots.
     */
    private static void addPackedInputs(IRecipeLayoutBuilder builder, List<Ingredient> inputs) {
        if (inputs.size() == 1) {
            builder.addSlot(RecipeIngredientRole.INPUT, 21, MOMENTUM_INPUT_Y)
                    .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                    .addIngredients(inputs.get(0));
            return;
        }

        if (inputs.size() <= 3) {
            for (int i = 0; i < inputs.size(); i++) {
                // Columns are 19 px apart, for example x 3, 22 and 41.
                int x = 3 + i * 19;
                int y = MOMENTUM_INPUT_Y;
                builder.addSlot(RecipeIngredientRole.INPUT, x, y)
                        .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                        .addIngredients(inputs.get(i));
            }
            return;
        }

        for (int i = 0; i < inputs.size(); i++) {
            // Index 4 goes to column 1 and row 1, giving x = 22 and y = 49; rows sit at y 30, 49
            // and 68.
            int x = 3 + (i % 3) * 19;
            int y = 30 + (i / 3) * 19;
            builder.addSlot(RecipeIngredientRole.INPUT, x, y)
                    .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                    .addIngredients(inputs.get(i));
        }
    }

    private static void addOutputs(IRecipeLayoutBuilder builder, List<ItemStack> results, int x, int y) {
        for (int i = 0; i < results.size(); i++) {
            // Two columns grow upward. Index 2 lands at (x, y - 19), and index 3 lands at (x + 19,
            // y - 19).
            builder.addSlot(RecipeIngredientRole.OUTPUT, x + (i % 2) * 19, y - (i / 2) * 19)
                    .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                    .addItemStack(results.get(i));
        }
    }

    /**
     * Paints the scene first and the requirement text last, so the text stays above the scene.
     */
    @Override
    public void draw(AKProcessingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        if (kind == Kind.FROSTWORK) {
            drawFrostwork(graphics);
        } else {
            drawMomentum(graphics, recipe);
        }

        drawGemRequirement(graphics, recipe, kind);
    }

    private static void drawFrostwork(GuiGraphics graphics) {
        AllGuiTextures.JEI_SHADOW.render(graphics, 46, 29);
        AllGuiTextures.JEI_LIGHT.render(graphics, 65, 39);
        AllGuiTextures.JEI_LONG_ARROW.render(graphics, 54, 51);

        // This push is balanced by the pop at the end, so the translation and tilt do not carry
        // over to the requirement text drawn afterward.
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(56.0F, 33.0F, 0.0F);
        pose.m_252781_(Axis.f_252529_.m_252977_(-12.5F));
        pose.m_252781_(Axis.f_252436_.m_252977_(22.5F));
        // Spins the rotor at 16 times the shared animation angle, so it turns visibly faster than
        // the default kinetic animation.
        AnimatedKinetics.defaultBlockElement(AllPartialModels.ENCASED_FAN_INNER)
                .rotateBlock(180, 0, AnimatedKinetics.getCurrentAngle() * 16)
                .scale(FAN_SCALE)
                .render(graphics);
        AnimatedKinetics.defaultBlockElement(AllBlocks.ENCASED_FAN.getDefaultState())
                .rotateBlock(0, 180, 0)
                .atLocal(0, 0, 0)
                .scale(FAN_SCALE)
                .render(graphics);
        AnimatedKinetics.defaultBlockElement(Blocks.f_152499_.m_49966_())
                .scale(FAN_SCALE)
                .atLocal(0, 0, 2)
                .lighting(AnimatedKinetics.DEFAULT_LIGHTING)
                .render(graphics);
        pose.m_85849_();
    }

    private static void drawMomentum(GuiGraphics graphics, AKProcessingRecipe recipe) {
        // Computed once and shared by the RPM label and the belt scroll speed, so both reflect the
        // same requirement.
        double requiredRpm = MomentumProcessing.requiredRpm(recipe);

        AllGuiTextures.JEI_SHADOW.render(graphics, 65, 31);
        AllGuiTextures.JEI_SHADOW.render(graphics, 84, 35);
        AllGuiTextures.JEI_LONG_ARROW.render(graphics, 54, 51);
        drawMomentumRpm(graphics, requiredRpm);
        drawActualCreateBeltStructure(graphics, MOMENTUM_SCENE_X, MOMENTUM_SCENE_Y, requiredRpm);
    }

    private static void drawActualCreateBeltStructure(GuiGraphics graphics, int x, int y, double requiredRpm) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // The depth offset of 150 lifts the belt in front of the flat shadow and arrow textures
        // drawn before it.
        pose.m_252880_(x, y, 150.0F);
        pose.m_252781_(Axis.f_252529_.m_252977_(-18));
        pose.m_252781_(Axis.f_252436_.m_252977_(36));
        pose.m_252781_(Axis.f_252403_.m_252977_(0));

        // The three segments share one scroll value, so the texture moves as one continuous belt.
        float angle = AnimatedKinetics.getCurrentAngle();
        float beltScroll = beltScroll(angle, requiredRpm);
        // The offsets are spaced 0.8 block units apart, so the start, middle and end pieces line
        // up along one axis.
        renderBeltSegment(graphics, BeltPart.START, -0.95D, beltScroll);
        renderBeltSegment(graphics, BeltPart.MIDDLE, -0.15D, beltScroll);
        renderBeltSegment(graphics, BeltPart.END, 0.65D, beltScroll);
        pose.m_85849_();
    }

    private static void renderBeltSegment(GuiGraphics graphics, BeltPart part, double x, float scroll) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // Scales each model to 14 px per block and nudges it down slightly before the GUI flip.
        pose.m_85841_(14.0F, 14.0F, 14.0F);
        pose.m_85837_(x, -0.16D, 0.0D);
        UIRenderHelper.flipForGuiRender(pose);
        // Translating to the block centre, rotating and translating back turns the model 90
        // degrees about its own centre instead of its corner.
        pose.m_85837_(.5, .5, .5);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        pose.m_85837_(-.5, -.5, -.5);
        // 15728880 is full-bright packed light
        CachedBuffers.partial(beltPartial(part), Blocks.f_50016_.m_49966_())
                .shiftUVScrolling(AllSpriteShifts.BELT, scroll)
                .light(15728880)
                .renderInto(pose, graphics.m_280091_().m_6299_(RenderType.m_110451_()));

        pose.m_85849_();
    }

    private static PartialModel beltPartial(BeltPart part) {
        // Any part other than START or END, including MIDDLE, uses the middle model.
        return switch (part) {
            case START -> AllPartialModels.BELT_START;
            case END -> AllPartialModels.BELT_END;
            default -> AllPartialModels.BELT_MIDDLE;
        };
    }

    private static void drawMomentumRpm(GuiGraphics graphics, double requiredRpm) {
        // The label is the required RPM followed by "+ RPM", for example "64+ RPM" or "62.5+ RPM".
        String text = formatRpm(requiredRpm) + "+ RPM";
        Font font = Minecraft.m_91087_().f_91062_;
        // The 14 px adds 7 px of padding on each side; the text is drawn at x + 7.
        int width = font.m_92895_(text) + 14;
        int x = MOMENTUM_RPM_X;
        int y = MOMENTUM_RPM_Y;

        // A 15 px tall fill comes first, then 1 px edges: the lighter colour on top and left, the
        // darker colour on bottom and right, for a bevel.
        graphics.m_280509_(x, y, x + width, y + 15, 0xFFF5EAD7);
        graphics.m_280509_(x, y, x + width, y + 1, 0xFFC9A873);
        graphics.m_280509_(x, y + 14, x + width, y + 15, 0xFF7E623C);
        graphics.m_280509_(x, y, x + 1, y + 15, 0xFFC9A873);
        graphics.m_280509_(x + width - 1, y, x + width, y + 15, 0xFF7E623C);
        graphics.m_280056_(font, text, x + 7, y + 4, 0xFF5E4328, false);
    }

    private static void drawGemRequirement(GuiGraphics graphics, AKProcessingRecipe recipe, Kind kind) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Formats the translation with the level and gem name, then reads it back as a plain
        // string so it can be measured and truncated.
        String text = Component.m_237110_(
                "jei.apokinetics.requires_gem",
                new Object[]{recipe.requiredGemLevel(), kind.requiredGem.displayName()}
        ).getString();
        text = fitText(font, text, GEM_REQUIREMENT_MAX_WIDTH);
        // The lighter copy is offset by 1 px and drawn first, so it shows as a shadow under the
        // dark text.
        graphics.m_280056_(font, text, GEM_REQUIREMENT_X + 1, GEM_REQUIREMENT_Y + 1, 0xFFF6E3BD, false);
        graphics.m_280056_(font, text, GEM_REQUIREMENT_X, GEM_REQUIREMENT_Y, 0xFF5E4328, false);
    }

    private static String fitText(Font font, String text, int maxWidth) {
        // Text that already fits is returned unchanged.
        if (font.m_92895_(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        int ellipsisWidth = font.m_92895_(ellipsis);
        // The width left for the text is clamped at 0, so an ellipsis wider than the limit still
        // yields only "...".
        return font.m_92834_(text, Math.max(0, maxWidth - ellipsisWidth)) + ellipsis;
    }

    // Belt texture scroll offset, sped up relative to the configured minimum momentum speed
    private static float beltScroll(float angle, double requiredRpm) {
        // Extent of the belt scroll target sprite in texture space; the scroll offset is a
        // fraction of this.
        float spriteSize = AllSpriteShifts.BELT.getTarget().m_118412_() - AllSpriteShifts.BELT.getTarget().m_118411_();
        // Clamped to at least 1 so that a zero or negative configured minimum cannot cause
        // division by zero or reverse the scroll.
        double baseRpm = Math.max(1.0D, AKConfig.MOMENTUM_MIN_SPEED.get());
        // For example, 64 RPM required against a base of 32 gives 2x; the multiplier never falls
        // below 0.5.
        float speedMultiplier = (float) Math.max(0.5D, requiredRpm / baseRpm);
        float scroll = angle / 180.0F * speedMultiplier;
        // Keeps only the fractional part, so the offset wraps to within half a sprite. Angle 45 at
        // 1x gives 0.25, which is a quarter of the sprite.
        scroll -= (float) Math.floor(scroll);
        return scroll * spriteSize * 0.5F;
    }

    private static String formatRpm(double rpm) {
        // Values within 0.001 of a whole number print as integers, so 63.9996 prints as "64" and
        // 62.5 prints as "62.5".
        if (Math.abs(rpm - Math.rint(rpm)) < 0.001D) {
            return Integer.toString((int) Math.rint(rpm));
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the user's locale.
        return String.format(Locale.ROOT, "%.1f", rpm);
    }

    public static ItemStack gemStack(MachineGem machineGem) {
        // Level 1 is the form used for catalyst registration in the plugin.
        return gemStack(machineGem, 1);
    }

    public static ItemStack gemStack(MachineGem machineGem, int level) {
        return ApotheosisGemCompat.machineGemStack(machineGem, ApotheosisGemCompat.purityForLevel(level));
    }

    /**
     * Pairs each category kind with the machine gem its recipes require.
     */
    public enum Kind {
        FROSTWORK(MachineGem.FROSTWORK),
        MOMENTUM(MachineGem.MOMENTUM);

        private final MachineGem requiredGem;

        Kind(MachineGem requiredGem) {
            this.requiredGem = requiredGem;
        }
    }
}
