/*
 * Builds the Ponder tutorial scenes for the mod's tools, machine gems and gem-gated recipes, and
 * registers each scene against the item id whose Ponder entry should show it. register links every
 * scene method to a component id and tags, and records the entry created for each MachineGem so
 * storyBoardFor can hand it back later. Each scene opens through start, which titles it,
 * overwrites the space above a five-wide base plate and shows the plate. It then places Create
 * blocks, sets kinetic speeds and block-entity NBT, and alternates overlays with idle pauses until
 * markAsFinished. The per-gem scene machineGem picks a machine block, extra setup, a demonstration
 * and three texts from the private helpers at the bottom.
 */
package com.jalvedex.apokinetics.client.ponder;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockEntity;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import com.simibubi.create.content.kinetics.gauge.StressGaugeBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Static-only holder: the private constructor blocks instances, and the only mutable state is
 * GEM_STORYBOARDS, which register fills.
 */
public class AKPonderScenes {
    /**
     * Component ids the storyboards attach to. The first six are built by Apokinetics.loc in the
     * mod's own namespace. The last three name items from Create and Apotheosis, so those items'
     * Ponder entries also carry Apokinetics scenes.
     */
    public static final ResourceLocation APOKINETIC_WRENCH = Apokinetics.loc("apokinetic_wrench");
    public static final ResourceLocation APOKINETIC_TABLE = Apokinetics.loc("apokinetic_table");
    public static final ResourceLocation FACTORY_LOCATOR = Apokinetics.loc("factory_locator");
    public static final ResourceLocation FACTORY_SCANNER = Apokinetics.loc("factory_scanner");
    public static final ResourceLocation KINETIC_PYLON = Apokinetics.loc("kinetic_pylon");
    public static final ResourceLocation APOKINETIC_SHARD = Apokinetics.loc("apokinetic_shard");
    public static final ResourceLocation CREATE_ENCASED_FAN = new ResourceLocation("create", "encased_fan");
    public static final ResourceLocation CREATE_BELT_CONNECTOR = new ResourceLocation("create", "belt_connector");
    public static final ResourceLocation APOTHEOSIS_GEM = new ResourceLocation("apotheosis", "gem");

    /**
     * Every storyboard starts from this Create schematic. start then overwrites every layer from
     * y=1 upward, so nothing the schematic holds above layer 0 is shown in any scene here.
     */
    private static final ResourceLocation BASE_SCHEMATIC = new ResourceLocation("create", "hand_crank");
    /**
     * One registered entry per gem, kept in enum order. register clears and refills it and
     * storyBoardFor reads it. Because the field is static, it stays filled for the life of the
     * class once register has run.
     */
    private static final Map<MachineGem, StoryBoardEntry> GEM_STORYBOARDS = new EnumMap<>(MachineGem.class);

    private AKPonderScenes() {}

    /**
     * Registers every scene with the helper. Scenes that share one component id are added in the
     * order written here. Clearing the map first means a second call replaces the per-gem entries
     * instead of keeping ones from an earlier call.
     */
    public static void register(final PonderSceneRegistrationHelper<ResourceLocation> helper) {
        GEM_STORYBOARDS.clear();

        // The wrench scene carries two tags, so it appears under both the tools and the
        // machine-gem groupings; the other tool scenes carry only FACTORY_TOOLS.
        helper.addStoryBoard(APOKINETIC_WRENCH, BASE_SCHEMATIC, AKPonderScenes::wrench,
            AKPonderTags.FACTORY_TOOLS, AKPonderTags.MACHINE_GEMS);
        helper.addStoryBoard(APOKINETIC_TABLE, BASE_SCHEMATIC, AKPonderScenes::table,
            AKPonderTags.PROCESSING, AKPonderTags.MACHINE_GEMS);
        helper.addStoryBoard(FACTORY_LOCATOR, BASE_SCHEMATIC, AKPonderScenes::factoryLocator,
            AKPonderTags.FACTORY_TOOLS);
        helper.addStoryBoard(FACTORY_SCANNER, BASE_SCHEMATIC, AKPonderScenes::factoryScanner,
            AKPonderTags.FACTORY_TOOLS);
        helper.addStoryBoard(KINETIC_PYLON, BASE_SCHEMATIC, AKPonderScenes::kineticPylon,
            AKPonderTags.FACTORY_TOOLS);

        // Every MachineGem gets its own storyboard under the single APOTHEOSIS_GEM id, tagged only
        // MACHINE_GEMS. The enhanced-for variable is a fresh effectively final binding on each
        // pass, so each lambda builds the scene for its own gem. The entry the helper returns is
        // what storyBoardFor later hands back.
        for (final MachineGem gem : MachineGem.values()) {
            final StoryBoardEntry entry = helper.addStoryBoard(APOTHEOSIS_GEM, BASE_SCHEMATIC,
                (scene, util) -> machineGem(scene, util, gem), AKPonderTags.MACHINE_GEMS);
            GEM_STORYBOARDS.put(gem, entry);
        }

        // The encased fan and belt connector ids from Create each get one recipe scene, tagged
        // PROCESSING like the shard scenes below.
        helper.addStoryBoard(CREATE_ENCASED_FAN, BASE_SCHEMATIC, AKPonderScenes::frostworkRecipes,
            AKPonderTags.PROCESSING);
        helper.addStoryBoard(CREATE_BELT_CONNECTOR, BASE_SCHEMATIC, AKPonderScenes::momentumRecipes,
            AKPonderTags.PROCESSING);
        // APOKINETIC_SHARD carries three scenes: the shard recipes, the same momentumRecipes scene
        // that CREATE_BELT_CONNECTOR shows, and the recipe-family comparison.
        helper.addStoryBoard(APOKINETIC_SHARD, BASE_SCHEMATIC, AKPonderScenes::apokineticShard,
            AKPonderTags.PROCESSING);
        helper.addStoryBoard(APOKINETIC_SHARD, BASE_SCHEMATIC, AKPonderScenes::momentumRecipes,
            AKPonderTags.PROCESSING);
        helper.addStoryBoard(APOKINETIC_SHARD, BASE_SCHEMATIC, AKPonderScenes::recipeTypes,
            AKPonderTags.PROCESSING);
    }

    /**
     * Returns the entry stored for this gem by the latest register call. It is empty when register
     * has not run yet; a null gem also gives empty, since EnumMap.get returns null for a null key.
     */
    public static Optional<StoryBoardEntry> storyBoardFor(final MachineGem gem) {
        return Optional.ofNullable(GEM_STORYBOARDS.get(gem));
    }

    /**
     * Wrench scene: a lone press gets the wrench prompt and two gem icons, then a belt pair and
     * water wheel illustrate the redirect rules. Finally the press is hidden and a press item
     * entity is spawned beside its spot for the drop text.
     */
    public static void wrench(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "apokinetic_wrench",
            "Using Apokinetic Machine Sockets");
        final BlockPos press = util.grid().at(2, 1, 2);

        scene.world().setBlock(press, AllBlocks.MECHANICAL_PRESS.getDefaultState(), false);
        scene.world().showSection(util.select().position(press), Direction.DOWN);
        scene.idle(10);
        // The control icon points right at the press's west face, the same surface the text below
        // points at, and lasts 40 ticks against the text's 80.
        scene.overlay().showControls(util.vector().blockSurface(press, Direction.WEST), Pointing.RIGHT, 40)
            .rightClick().withItem(stack((ItemLike) AKRegistries.APOKINETIC_WRENCH.get()));
        // Each showText is followed by an idle about ten ticks longer than its duration, here 80
        // then 90, so one text box ends before the next opens. Cutting an idle below its text's
        // duration would leave two boxes on screen together.
        scene.overlay().showText(80).attachKeyFrame()
            .pointAt(util.vector().blockSurface(press, Direction.WEST)).placeNearTarget()
            .text("Right-click a configured, compatible Create machine with the Wrench to open its Apokinetic sockets.");
        scene.idle(90);

        scene.overlay().showControls(util.vector().topOf(press), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.VELOCITY));
        // The second gem icon uses a fixed vector east of and above the press instead of a block
        // face, so both gem icons show side by side for the same 45 ticks.
        scene.overlay().showControls(util.vector().of(3.4, 2.20, 2.5), Pointing.LEFT, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(95).colored(PonderPalette.GREEN)
            .pointAt(util.vector().topOf(press)).placeNearTarget()
            .text("Each active socket holds one bound machine gem. By default, this Press accepts Velocity, Equilibrium, Precision, or Yielding; its configured list controls acceptance.");
        scene.idle(105);

        // This text sits at the press centre without a colour or key frame and keeps the 95-tick
        // text, 105-tick idle rhythm.
        scene.overlay().showText(95).pointAt(util.vector().centerOf(press))
            .placeNearTarget()
            .text("Machines expose up to four config-controlled sockets. Ordinary modifiers add within configured limits, chance effects diminish under configured ceilings, Ignition uses weighted sockets, and recipe gates use the strongest level.");
        scene.idle(105);

        // The belt start and end at x=0 and x=1 form a two-segment chain along +x, because
        // beltState always faces east. The water wheel sits apart at x=4. No speed is set, so
        // these pieces stay still.
        final BlockPos wheelStart = util.grid().at(0, 1, 4);
        final BlockPos wheelEnd = util.grid().at(1, 1, 4);
        final BlockPos waterWheel = util.grid().at(4, 1, 4);
        scene.world().setBlock(wheelStart, beltState(BeltPart.START), false);
        scene.world().setBlock(wheelEnd, beltState(BeltPart.END), false);
        scene.world().setBlock(waterWheel, AllBlocks.WATER_WHEEL.getDefaultState(), false);
        scene.world().showSection(util.select().fromTo(wheelStart, wheelEnd), Direction.SOUTH);
        scene.world().showSection(util.select().position(waterWheel), Direction.SOUTH);
        scene.idle(10);
        scene.overlay().showText(90).pointAt(util.vector().centerOf(wheelEnd)).placeNearTarget()
            .text("Any Belt segment resolves to its chain controller, and connected Crushing Wheels share one four-slot socket inventory. Valid Water Wheel structures redirect to their master.");
        scene.idle(100);

        // Hiding the press before spawning a press item entity at (3.55, 1.40, 2.5) makes the item
        // read as the broken block's drop. The item has zero velocity, so it stays where the text
        // points.
        scene.world().hideSection(util.select().position(press), Direction.UP);
        scene.idle(15);
        scene.world().createItemEntity(util.vector().of(3.55, 1.40, 2.5),
            util.vector().of(0.0, 0.0, 0.0),
            stack((ItemLike) AllBlocks.MECHANICAL_PRESS.get()));
        scene.overlay().showText(90)
            .pointAt(util.vector().of(3.55, 1.70, 2.5)).placeNearTarget()
            .text("When possible, breaking a socketed machine stores its gems on the dropped machine item and restores them when it is placed again.");
        scene.idle(100);
        scene.markAsFinished();
    }

    /**
     * Table scene: a vertical shaft under the table drives it at 64, then 256, while texts explain
     * inserting a gem, Rotation gain and the screen.
     */
    public static void table(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "apokinetic_table",
            "Charging Bound Gems with Rotation");
        final BlockPos table = util.grid().at(2, 1, 2);
        final BlockPos shaft = util.grid().at(2, 0, 2);

        // The shaft goes into layer 0, which start leaves untouched, with its axis on Y so it
        // meets the table from below.
        scene.world().setBlock(shaft, AllBlocks.SHAFT.getDefaultState()
            .m_61124_(ShaftBlock.AXIS, Direction.Axis.Y), false);
        scene.world().setBlock(table, AKRegistries.APOKINETIC_TABLE.get().m_49966_(), false);
        scene.world().showSection(util.select().position(table), Direction.DOWN);
        scene.world().showSection(util.select().position(shaft), Direction.UP);
        // Only the table is given speed 64, the figure the later text works through; the shaft is
        // shown but gets no speed of its own.
        scene.world().setKineticSpeed(util.select().position(table), 64);
        scene.idle(10);

        // A machine gem icon comes first and, after a 38-tick pause, an ordinary gem icon beside
        // it, so the text covers both kinds of gem the table accepts.
        scene.overlay().showControls(util.vector().topOf(table), Pointing.DOWN, 35)
            .withItem(gemStack(MachineGem.PRECISION));
        scene.idle(38);
        scene.overlay().showControls(util.vector().of(3.75, 2.35, 2.5), Pointing.LEFT, 35)
            .withItem(regularGemStack());
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(table)).placeNearTarget()
            .text("Powered from below, the Table can charge one bound Apotheosis gem\u2014ordinary or Apokinetic\u2014when that gem category is enabled in config.");
        scene.idle(105);

        scene.overlay().showControls(util.vector().topOf(table), Pointing.DOWN, 45).rightClick()
            .withItem(gemStack(MachineGem.PRECISION));
        scene.overlay().showText(80)
            .pointAt(util.vector().topOf(table)).placeNearTarget()
            .text("Right-click an empty Table with a valid gem to insert exactly one. Otherwise, open its screen to inspect or remove the held gem.");
        scene.idle(90);

        // The indicator reads the 64 set earlier. By the text's rule that adds 64 Rotation each
        // second, so ten seconds at this speed add 640; a speed of -64 gives the same, as the
        // absolute value is used.
        scene.effects().rotationSpeedIndicator(table);
        scene.overlay().showText(90).colored(PonderPalette.MEDIUM)
            .pointAt(util.vector().blockSurface(table, Direction.WEST)).placeNearTarget()
            .text("Once each second it adds rounded absolute RPM as permanent Rotation: at 64 RPM, the gem gains 64 Rotation per second in either direction.");
        scene.idle(100);

        // Raising the table to 256 quadruples the rate by the same rule, 256 Rotation per second,
        // just before the text on level thresholds.
        scene.world().setKineticSpeed(util.select().position(table), 256);
        scene.effects().rotationSpeedIndicator(table);
        scene.overlay().showText(95).colored(PonderPalette.GREEN)
            .pointAt(util.vector().topOf(table)).placeNearTarget()
            .text("Configurable thresholds turn Rotation into levels. Those levels multiply supported numeric bonuses; Frostwork and Momentum use the resulting whole effective recipe level.");
        scene.idle(105);

        // A bare right-click icon with no item, on the north face, prompts opening the table
        // screen described in the text.
        scene.overlay().showControls(util.vector().blockSurface(table, Direction.NORTH),
            Pointing.RIGHT, 45).rightClick();
        scene.overlay().showText(90)
            .pointAt(util.vector().blockSurface(table, Direction.NORTH)).placeNearTarget()
            .text("The screen shows total Rotation, level progress, and the next requirement. Higher held-gem levels also increase the Table's own configurable stress impact.");
        scene.idle(100);
        scene.markAsFinished();
    }

    /**
     * Five positions run along x at z=2: four belt parts START, MIDDLE, MIDDLE, END, then a depot
     * at x=4. The whole row is shown in one section, but only the belt range gets speed 48.
     */
    public static void factoryLocator(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "factory_locator",
            "Following One Stack through a Factory");
        final BlockPos beltStart = util.grid().at(0, 1, 2);
        final BlockPos beltMidA = util.grid().at(1, 1, 2);
        final BlockPos beltMidB = util.grid().at(2, 1, 2);
        final BlockPos beltEnd = util.grid().at(3, 1, 2);
        final BlockPos depot = util.grid().at(4, 1, 2);

        scene.world().setBlock(beltStart, beltState(BeltPart.START), false);
        scene.world().setBlock(beltMidA, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(beltMidB, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(beltEnd, beltState(BeltPart.END), false);
        scene.world().setBlock(depot, AllBlocks.DEPOT.getDefaultState(), false);
        scene.world().showSection(util.select().fromTo(beltStart, depot), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().fromTo(beltStart, beltEnd), 48);
        scene.idle(10);

        // One item is put on the first segment. It is later cleared by removeItemsFromBelt, and a
        // loose item of the same kind is spawned over the depot, to match the texts on a dormant
        // trace and on untracking.
        scene.world().createItemOnBelt(beltStart, Direction.UP, new ItemStack(Items.f_151052_));
        scene.overlay().showControls(util.vector().topOf(beltStart).m_82520_(0, 0.35, 0),
            Pointing.DOWN, 50).rightClick().withItem(stack((ItemLike) AKRegistries.FACTORY_LOCATOR.get()));
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(beltStart)).placeNearTarget()
            .text("Right-click a Belt, Basin, Depot, Chute, inventory, or hovered loose stack to toggle a unique trace on that exact stack.");
        scene.idle(105);

        // The FAST-coloured line runs from above the first belt to above the depot, both ends
        // lifted by the same offset, drawing the traced path across the whole row for 95 ticks.
        scene.overlay().showLine(PonderPalette.FAST,
            util.vector().topOf(beltStart).m_82520_(0, 0.25, 0),
            util.vector().topOf(depot).m_82520_(0, 0.25, 0), 95);
        scene.overlay().showText(90).colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(beltMidB)).placeNearTarget()
            .text("The colored highlight follows supported movement between belts, processing inventories, containers, loose entities, and the player's inventory.");
        scene.idle(100);

        // Clearing the belt leaves the trace text with no visible stack, which is the state the
        // dormant-trace text describes.
        scene.world().removeItemsFromBelt(beltStart);
        scene.overlay().showText(85).pointAt(util.vector().topOf(depot)).placeNearTarget()
            .text("If the traced stack is temporarily unavailable or in another dimension, its trace becomes dormant instead of silently switching to a different item.");
        scene.idle(95);

        scene.world().createItemEntity(util.vector().topOf(depot).m_82520_(0, 0.25, 0),
            util.vector().of(0.0, 0.0, 0.0), new ItemStack(Items.f_151052_));
        scene.overlay().showControls(util.vector().topOf(depot).m_82520_(0, 0.35, 0),
            Pointing.DOWN, 40).rightClick().withItem(stack((ItemLike) AKRegistries.FACTORY_LOCATOR.get()));
        scene.overlay().showText(75).pointAt(util.vector().topOf(depot)).placeNearTarget()
            .text("Use the Locator on the same traced stack again to stop tracking it.");
        scene.idle(85);

        // This prompt adds whileSneaking to the right-click icon, the only sneak prompt in the
        // file, matching the colour-selection text.
        scene.overlay().showControls(util.vector().blockSurface(depot, Direction.WEST),
            Pointing.RIGHT, 40).rightClick().whileSneaking()
            .withItem(stack((ItemLike) AKRegistries.FACTORY_LOCATOR.get()));
        scene.overlay().showText(85).colored(PonderPalette.FAST)
            .pointAt(util.vector().blockSurface(depot, Direction.WEST)).placeNearTarget()
            .text("Sneak-use the Locator to choose one of its highlight colors before starting a trace.");
        scene.idle(95);
        scene.markAsFinished();
    }

    /**
     * Scanner scene: a powered five-block line with a stress gauge, then an unpowered belt,
     * illustrate network reports, idle grouping and the entry tools.
     */
    public static void factoryScanner(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "factory_scanner",
            "Diagnosing Kinetic Networks");
        // Scale 0.9 shrinks the view for a line that fills the plate's full width from x=0 to x=4.
        scene.scaleSceneView(0.9f);

        // The line runs along x at z=1: creative motor facing east, shaft on X, stressometer,
        // shaft on X, fan facing east; all five get speed 64.
        final BlockPos motor = util.grid().at(0, 1, 1);
        final BlockPos leftShaft = util.grid().at(1, 1, 1);
        final BlockPos gauge = util.grid().at(2, 1, 1);
        final BlockPos rightShaft = util.grid().at(3, 1, 1);
        final BlockPos fan = util.grid().at(4, 1, 1);

        scene.world().setBlock(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        scene.world().setBlock(leftShaft, AllBlocks.SHAFT.getDefaultState()
            .m_61124_(ShaftBlock.AXIS, Direction.Axis.X), false);
        // The same facing and axis flag are used wherever a stressometer sits in an x-running
        // shaft line in this file, here and in the pylon and Equilibrium scenes.
        scene.world().setBlock(gauge, AllBlocks.STRESSOMETER.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.NORTH)
            .m_61124_(DirectionalAxisKineticBlock.AXIS_ALONG_FIRST_COORDINATE, true), false);
        scene.world().setBlock(rightShaft, AllBlocks.SHAFT.getDefaultState()
            .m_61124_(ShaftBlock.AXIS, Direction.Axis.X), false);
        scene.world().setBlock(fan, AllBlocks.ENCASED_FAN.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        // The gauge's Value tag is written before the section is shown, so the 0.58 reading is
        // already in place when the row first appears.
        setStressGauge(scene, util, gauge, 0.58f);
        scene.world().showSection(util.select().fromTo(motor, fan), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().fromTo(motor, fan), 64);
        scene.idle(10);

        // The scanner icon points down at the gauge top with a right-click, matching the first
        // text about using it on a block.
        scene.overlay().showControls(util.vector().topOf(gauge), Pointing.DOWN, 45).rightClick()
            .withItem(stack((ItemLike) AKRegistries.FACTORY_SCANNER.get()));
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(gauge)).placeNearTarget()
            .text("Use the Scanner in air or on a block to inspect loaded Create kinetics within its configured radius, stopping at the configured scan-work cap.");
        scene.idle(105);

        scene.overlay().showText(95).colored(PonderPalette.GREEN)
            .pointAt(util.vector().centerOf(gauge)).placeNearTarget()
            .text("Each connected network reports stable, idle, or overstressed status; machine counts; average RPM; and total stress use and capacity, including Pylon changes.");
        scene.idle(105);

        scene.overlay().showText(100)
            .pointAt(util.vector().centerOf(fan)).placeNearTarget()
            .text("Individual entries expose actual and theoretical RPM, source state, process diagnosis, stress, inventory, fluid, heat, and redstone data when available.");
        scene.idle(110);

        // A second belt of three parts is placed at z=3 after the first texts. It gets no speed,
        // which matches the text about idle kinetics.
        final BlockPos beltStart = util.grid().at(1, 1, 3);
        final BlockPos beltMid = util.grid().at(2, 1, 3);
        final BlockPos beltEnd = util.grid().at(3, 1, 3);
        scene.world().setBlock(beltStart, beltState(BeltPart.START), false);
        scene.world().setBlock(beltMid, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(beltEnd, beltState(BeltPart.END), false);
        scene.world().showSection(util.select().fromTo(beltStart, beltEnd), Direction.SOUTH);
        scene.idle(12);
        scene.overlay().showText(90).colored(PonderPalette.BLUE)
            .pointAt(util.vector().centerOf(beltMid)).placeNearTarget()
            .text("Idle kinetics are grouped by physical connection, while contiguous Belts and Chain Conveyors appear as one selectable machine entry.");
        scene.idle(100);

        // The scanner icon over the belt middle has no click, so it shows the item being held
        // while the text lists the entry tools.
        scene.overlay().showControls(util.vector().topOf(beltMid), Pointing.DOWN, 45)
            .withItem(stack((ItemLike) AKRegistries.FACTORY_SCANNER.get()));
        scene.overlay().showText(100)
            .pointAt(util.vector().topOf(beltMid)).placeNearTarget()
            .text("Search and rename entries locally, highlight every block in a grouped entry for 15 seconds, or Refresh while still holding the Scanner.");
        scene.idle(110);

        // The locator icon at the motor's north face backs the upgrade-recipe text; no blocks
        // change in this step.
        scene.overlay().showControls(util.vector().blockSurface(motor, Direction.NORTH),
            Pointing.RIGHT, 45).withItem(stack((ItemLike) AKRegistries.FACTORY_LOCATOR.get()));
        scene.overlay().showText(80)
            .pointAt(util.vector().blockSurface(motor, Direction.NORTH)).placeNearTarget()
            .text("The Scanner's recipe upgrades a Factory Locator, alongside a Spyglass, Precision Mechanisms, Electron Tubes, Brass Sheets, and a Shard.");
        scene.idle(90);
        scene.markAsFinished();
    }

    /**
     * Pylon scene: the pylon is shown alone, then three shelves appear and its NBT is written,
     * then a stressed kinetic line shows the Eterna and Arcana effects on the gauge.
     */
    public static void kineticPylon(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "kinetic_pylon",
            "Channeling Enchantment Energy");
        // Scale 0.85 and a y offset of -1 shrink and lower the view, which later holds both the
        // shelves and a kinetic line at z=0.
        scene.scaleSceneView(0.85f);
        scene.setSceneOffsetY(-1f);

        final BlockPos pylon = util.grid().at(2, 1, 2);
        // The shelves surround the pylon at (2,1,2): (0,1,3), (2,1,4) and (4,1,3). Each variable
        // name matches the channel its source entry in activatePylon feeds most, though the arcana
        // and quanta sources also add Eterna.
        final BlockPos eterna = util.grid().at(0, 1, 3);
        final BlockPos arcana = util.grid().at(2, 1, 4);
        final BlockPos quanta = util.grid().at(4, 1, 3);
        scene.world().setBlock(pylon, AKRegistries.KINETIC_PYLON.get().m_49966_(), false);
        scene.world().showSection(util.select().position(pylon), Direction.DOWN);
        scene.idle(10);

        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(pylon)).placeNearTarget()
            .text("The Pylon scans its configured radius for nearby Apothic Enchanting energy sources.");
        scene.idle(105);

        // Each shelf state is looked up by id in the apotheosis namespace while the scene is
        // built.
        scene.world().setBlock(eterna, apothicShelf("draconic_endshelf"), false);
        scene.world().setBlock(arcana, apothicShelf("heart_seashelf"), false);
        scene.world().setBlock(quanta, apothicShelf("soul_touched_deepshelf"), false);
        scene.world().showSection(util.select().position(eterna), Direction.DOWN);
        scene.world().showSection(util.select().position(arcana), Direction.DOWN);
        scene.world().showSection(util.select().position(quanta), Direction.DOWN);
        scene.idle(12);
        // activatePylon writes the stored energies and source links directly; the scene does not
        // compute them from the shelves, so the numbers stay fixed whatever blocks sit at these
        // positions.
        activatePylon(scene, util, pylon, eterna, arcana, quanta);
        scene.effects().indicateSuccess(pylon);
        // Three white lines run from each shelf centre to the pylon centre for 95 ticks, ending
        // shortly before the next text's idle runs out.
        scene.overlay().showLine(PonderPalette.WHITE,
            util.vector().centerOf(eterna), util.vector().centerOf(pylon), 95);
        scene.overlay().showLine(PonderPalette.WHITE,
            util.vector().centerOf(arcana), util.vector().centerOf(pylon), 95);
        scene.overlay().showLine(PonderPalette.WHITE,
            util.vector().centerOf(quanta), util.vector().centerOf(pylon), 95);
        scene.overlay().showText(90)
            .pointAt(util.vector().topOf(pylon).m_82520_(0, 0.35, 0)).placeNearTarget()
            .text("Positive Eterna, Arcana, and Quanta accumulate separately up to 100, scaling each channel's configured maximum bonus.");
        scene.idle(100);

        // A plain right-click icon on the north face prompts the inspection text; no item is shown
        // because the pylon is used empty-handed in this prompt.
        scene.overlay().showControls(util.vector().blockSurface(pylon, Direction.NORTH),
            Pointing.RIGHT, 45).rightClick();
        scene.overlay().showText(85)
            .pointAt(util.vector().blockSurface(pylon, Direction.NORTH)).placeNearTarget()
            .text("Right-click to inspect the radius, linked-source counts, channel energy, and current and maximum bonuses.");
        scene.idle(95);

        // The same five-block line as the scanner scene, moved to z=0 and run at 48 instead of 64.
        final BlockPos motor = util.grid().at(0, 1, 0);
        final BlockPos shaftA = util.grid().at(1, 1, 0);
        final BlockPos gauge = util.grid().at(2, 1, 0);
        final BlockPos shaftB = util.grid().at(3, 1, 0);
        final BlockPos fan = util.grid().at(4, 1, 0);
        scene.world().setBlock(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        scene.world().setBlock(shaftA, AllBlocks.SHAFT.getDefaultState()
            .m_61124_(ShaftBlock.AXIS, Direction.Axis.X), false);
        scene.world().setBlock(gauge, AllBlocks.STRESSOMETER.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.NORTH)
            .m_61124_(DirectionalAxisKineticBlock.AXIS_ALONG_FIRST_COORDINATE, true), false);
        scene.world().setBlock(shaftB, AllBlocks.SHAFT.getDefaultState()
            .m_61124_(ShaftBlock.AXIS, Direction.Axis.X), false);
        scene.world().setBlock(fan, AllBlocks.ENCASED_FAN.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        // Gauge readings step from 0.82 to 0.61 after the Eterna text, then to 0.54 after the
        // Arcana text: drops of 0.21 and 0.07, each marked with indicateSuccess on the gauge.
        setStressGauge(scene, util, gauge, 0.82f);
        scene.world().showSection(util.select().fromTo(motor, fan), Direction.SOUTH);
        scene.world().setKineticSpeed(util.select().fromTo(motor, fan), 48);
        scene.idle(15);
        scene.overlay().showText(85).colored(PonderPalette.GREEN)
            .pointAt(util.vector().centerOf(gauge)).placeNearTarget()
            .text("Eterna reduces total stress used across a linked Create kinetic network.");
        // Each gauge change waits 20 ticks into its text, and the rest of that text's time is
        // spent in the following idle: 20 plus 75 for the Eterna text's 85-tick box, 20 plus 85
        // for the Arcana text's 95-tick box.
        scene.idle(20);
        setStressGauge(scene, util, gauge, 0.61f);
        scene.effects().indicateSuccess(gauge);
        scene.idle(75);
        scene.overlay().showText(95).colored(PonderPalette.FAST)
            .pointAt(util.vector().centerOf(motor)).placeNearTarget()
            .text("Arcana increases that network's total stress capacity. Reaching any connected member links the whole network.");
        scene.idle(20);
        setStressGauge(scene, util, gauge, 0.54f);
        scene.effects().indicateSuccess(gauge);
        scene.idle(85);

        // The ordinary gem icon and the red Quanta text use fixed vectors in open space near (3.5,
        // 2, 2.5) instead of a block.
        scene.overlay().showControls(util.vector().of(3.60, 2.30, 2.60), Pointing.LEFT, 50)
            .withItem(regularGemStack());
        scene.overlay().showText(100).colored(PonderPalette.RED)
            .pointAt(util.vector().of(3.45, 1.70, 2.55)).placeNearTarget()
            .text("Quanta temporarily strengthens bound, non-machine Apotheosis gems used by players in range, including gems socketed in equipment.");
        scene.idle(110);
        scene.overlay().showText(85).pointAt(util.vector().topOf(pylon)).placeNearTarget()
            .text("Overlapping Pylons never add together; each channel uses the strongest available Pylon.");
        scene.idle(95);
        scene.markAsFinished();
    }

    /**
     * Builds the scene for one gem. FROSTWORK and MOMENTUM return after their own builders, which
     * call start themselves; the early return keeps this method from calling start again and
     * laying the generic setup on top.
     */
    public static void machineGem(final SceneBuilder builder, final SceneBuildingUtil util,
        final MachineGem gem) {
        if (gem == MachineGem.FROSTWORK) {
            frostworkGem(builder, util);
            return;
        }
        if (gem == MachineGem.MOMENTUM) {
            momentumGem(builder, util);
            return;
        }

        // Scene ids are machine_gem_ plus gem.id(), the same prefix the two dedicated builders use
        // with fixed suffixes.
        final CreateSceneBuilder scene = start(builder, util, "machine_gem_" + gem.id(),
            "Gem of " + gem.displayName());
        scene.scaleSceneView(0.9f);
        final BlockPos machine = util.grid().at(2, 1, 2);
        // CONVEYANCE is the only gem shown on a belt: three parts from x=1 to x=3 with the MIDDLE
        // part at the machine position, so every overlay aimed at machine lands on the belt's
        // middle.
        if (gem == MachineGem.CONVEYANCE) {
            final BlockPos start = util.grid().at(1, 1, 2);
            final BlockPos end = util.grid().at(3, 1, 2);
            scene.world().setBlock(start, beltState(BeltPart.START), false);
            scene.world().setBlock(machine, beltState(BeltPart.MIDDLE), false);
            scene.world().setBlock(end, beltState(BeltPart.END), false);
            scene.world().showSection(util.select().fromTo(start, end), Direction.DOWN);
            scene.world().setKineticSpeed(util.select().fromTo(start, end), 48);
        } else {
            // All other gems place the block chosen by representativeState. IGNITION is the one
            // branch that gets no kinetic speed.
            scene.world().setBlock(machine, representativeState(gem), false);
            scene.world().showSection(util.select().position(machine), Direction.DOWN);
            if (gem != MachineGem.IGNITION) {
                scene.world().setKineticSpeed(util.select().position(machine), 48);
            }
        }
        // The gauge position at (4,1,2) is filled only for EQUILIBRIUM, a shaft at x=3 plus a
        // stressometer at 0.82, and for FLOWING, a water wheel at speed 32. For other gems it
        // stays empty but is still passed to showGemDemonstration.
        final BlockPos gauge = util.grid().at(4, 1, 2);
        if (gem == MachineGem.EQUILIBRIUM) {
            final BlockPos shaft = util.grid().at(3, 1, 2);
            scene.world().setBlock(shaft, AllBlocks.SHAFT.getDefaultState()
                .m_61124_(ShaftBlock.AXIS, Direction.Axis.X), false);
            scene.world().setBlock(gauge, AllBlocks.STRESSOMETER.getDefaultState()
                .m_61124_(DirectionalKineticBlock.FACING, Direction.NORTH)
                .m_61124_(DirectionalAxisKineticBlock.AXIS_ALONG_FIRST_COORDINATE, true), false);
            setStressGauge(scene, util, gauge, 0.82f);
            scene.world().showSection(util.select().fromTo(shaft, gauge), Direction.WEST);
            scene.world().setKineticSpeed(util.select().fromTo(shaft, gauge), 48);
        } else if (gem == MachineGem.FLOWING) {
            scene.world().setBlock(gauge, AllBlocks.WATER_WHEEL.getDefaultState(), false);
            scene.world().showSection(util.select().position(gauge), Direction.WEST);
            scene.world().setKineticSpeed(util.select().position(gauge), 32);
        }
        scene.idle(10);

        // Four steps follow: gem icon with primary text, wrench prompt, the per-gem demonstration
        // with secondary text, then the stacking text. Each waits ten ticks past its text.
        scene.overlay().showControls(util.vector().topOf(machine), Pointing.DOWN, 45)
            .withItem(gemStack(gem));
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(machine)).placeNearTarget()
            .text(gemPrimaryText(gem));
        scene.idle(105);

        scene.overlay().showControls(util.vector().blockSurface(machine, Direction.WEST),
            Pointing.RIGHT, 45).rightClick().withItem(stack((ItemLike) AKRegistries.APOKINETIC_WRENCH.get()));
        scene.overlay().showText(90).colored(PonderPalette.GREEN)
            .pointAt(util.vector().blockSurface(machine, Direction.WEST)).placeNearTarget()
            .text("Only machines whose compatibility list includes this gem accept it. Use the Apokinetic Wrench to place one bound gem in each active socket.");
        scene.idle(100);

        // showGemDemonstration runs its own idles, including extra 12-tick waits for YIELDING and
        // RUPTURE, so the scene length differs between gems.
        showGemDemonstration(scene, util, gem, machine, gauge);

        // The closing gem icon and stacking text sit at fixed vectors south-east of the machine,
        // away from the earlier overlays on its top and west face.
        scene.overlay().showControls(util.vector().of(3.70, 2.25, 3.70), Pointing.LEFT, 45)
            .withItem(gemStack(gem));
        scene.overlay().showText(95)
            .pointAt(util.vector().of(3.45, 1.75, 3.45)).placeNearTarget()
            .text(gemStackingText(gem));
        scene.idle(105);
        scene.markAsFinished();
    }

    /**
     * Frostwork scene: a running east-facing fan at x=0, then a cold-source block two blocks east
     * at (2,1,2) added later with a connecting line. It uses the same machine_gem_ id prefix that
     * machineGem builds.
     */
    private static void frostworkGem(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "machine_gem_frostwork", "Gem of Frostwork");
        final BlockPos fan = util.grid().at(0, 1, 2);
        final BlockPos coldSource = util.grid().at(2, 1, 2);

        scene.world().setBlock(fan, AllBlocks.ENCASED_FAN.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        scene.world().showSection(util.select().position(fan), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().position(fan), 48);
        scene.idle(10);

        // The gem icon and the first text both target the fan top; the second text moves to the
        // fan centre for the purity and Rotation rule.
        scene.overlay().showControls(util.vector().topOf(fan), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.FROSTWORK));
        scene.overlay().showText(95).attachKeyFrame().colored(PonderPalette.BLUE)
            .pointAt(util.vector().topOf(fan)).placeNearTarget()
            .text("Frostwork fits Encased Fans. The strongest socketed effective level gates which custom cold-air recipes that fan may run.");
        scene.idle(105);
        scene.overlay().showText(100)
            .pointAt(util.vector().centerOf(fan)).placeNearTarget()
            .text("By default, Cracked through Perfect purity supplies base Levels 1 through 6. When enabled for Apokinetic gems, Table Rotation multiplies that value before it is floored.");
        scene.idle(110);

        // The cold-source block is placed and shown only after the two gem texts, so the airflow
        // line and its requirement text arrive as a separate step.
        scene.world().setBlock(coldSource, Blocks.f_50354_.m_49966_(), false);
        scene.world().showSection(util.select().position(coldSource), Direction.WEST);
        scene.overlay().showLine(PonderPalette.BLUE,
            util.vector().centerOf(fan), util.vector().centerOf(coldSource), 95);
        scene.overlay().showText(90).colored(PonderPalette.BLUE)
            .pointAt(util.vector().centerOf(coldSource)).placeNearTarget()
            .text("A block in the cold-sources tag or config must be in the fan's airflow before Frostwork processing becomes available.");
        scene.idle(100);
        // The last text points at (1.50, 1.45, 2.5), the open block between the fan and the cold
        // source, where the airflow passes.
        scene.overlay().showText(95).pointAt(util.vector().of(1.50, 1.45, 2.5)).placeNearTarget()
            .text("Frostwork airflow also slows living entities and adds freeze ticks. Open the fan's recipe Ponder for its exact item-processing flow.");
        scene.idle(105);
        scene.markAsFinished();
    }

    /**
     * Momentum scene: a three-part belt at 64 covers the recipe gate, then a water wheel at 48
     * covers the generator bonus.
     */
    private static void momentumGem(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "machine_gem_momentum", "Gem of Momentum");
        final BlockPos start = util.grid().at(0, 1, 2);
        final BlockPos middle = util.grid().at(1, 1, 2);
        final BlockPos end = util.grid().at(2, 1, 2);
        final BlockPos wheel = util.grid().at(4, 1, 2);

        scene.world().setBlock(start, beltState(BeltPart.START), false);
        scene.world().setBlock(middle, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(end, beltState(BeltPart.END), false);
        // The wheel is placed together with the belt but shown only after the belt texts, then
        // given speed 48 and a speed indicator for the generator case.
        scene.world().setBlock(wheel, AllBlocks.WATER_WHEEL.getDefaultState(), false);
        scene.world().showSection(util.select().fromTo(start, end), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().fromTo(start, end), 64);
        scene.idle(10);

        scene.overlay().showControls(util.vector().topOf(middle), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(100).attachKeyFrame().colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(middle)).placeNearTarget()
            .text("Momentum fits Belts and configured rotational sources: Windmill Bearings, Water Wheels, Hand Cranks, Valve Handles, and Steam Engines.");
        scene.idle(110);

        scene.overlay().showText(100).pointAt(util.vector().centerOf(middle)).placeNearTarget()
            .text("On a Belt, the strongest socketed effective level gates recipes. Purity starts at Levels 1 through 6 by default, and enabled Table Rotation can raise the whole level.");
        scene.idle(110);

        scene.world().showSection(util.select().position(wheel), Direction.WEST);
        scene.world().setKineticSpeed(util.select().position(wheel), 48);
        scene.effects().rotationSpeedIndicator(wheel);
        scene.overlay().showControls(util.vector().topOf(wheel), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(95).colored(PonderPalette.GREEN)
            .pointAt(util.vector().centerOf(wheel)).placeNearTarget()
            .text("On generators, every Momentum gem contributes its configured generated-RPM bonus per effective level. Unlike the recipe gate, these source bonuses add together.");
        scene.idle(105);

        // An item goes onto the first segment at the end and is never removed, to go with the
        // exit-check text.
        scene.world().createItemOnBelt(start, Direction.UP, stack(Blocks.f_49994_));
        scene.overlay().showText(95).pointAt(util.vector().topOf(end)).placeNearTarget()
            .text("Belt recipes check both effective level and captured RPM only after an eligible stack exits the full belt chain.");
        scene.idle(105);
        scene.markAsFinished();
    }

    /**
     * Frostwork recipe scene: a running fan with a cold source two blocks east and the input
     * position between them at x=1.
     */
    public static void frostworkRecipes(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "frostwork_recipes",
            "Processing with Frostwork Airflow");
        final BlockPos fan = util.grid().at(0, 1, 2);
        final BlockPos source = util.grid().at(2, 1, 2);
        final BlockPos input = util.grid().at(1, 1, 2);

        scene.world().setBlock(fan, AllBlocks.ENCASED_FAN.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        // The source is set now but revealed only by the later showSection, after the first text.
        scene.world().setBlock(source, Blocks.f_50354_.m_49966_(), false);
        scene.world().showSection(util.select().position(fan), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().position(fan), 48);
        scene.idle(10);

        scene.overlay().showControls(util.vector().topOf(fan), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.FROSTWORK));
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().blockSurface(fan, Direction.EAST)).placeNearTarget()
            .text("Socket Frostwork into the Encased Fan; its strongest whole effective level gates recipes. Their authored duration is config-scaled, then Velocity and Ignition can shorten the real timer.");
        scene.idle(105);

        scene.world().showSection(util.select().position(source), Direction.WEST);
        scene.overlay().showLine(PonderPalette.BLUE,
            util.vector().centerOf(fan), util.vector().centerOf(source), 90);
        scene.overlay().showText(90).colored(PonderPalette.BLUE)
            .pointAt(util.vector().centerOf(source)).placeNearTarget()
            .text("Place a tagged or configured cold-source block in the airflow, leaving the loose input between the fan and that source.");
        scene.idle(100);

        // The input entity spawns 0.15 below the centre of x=1, stays 25 ticks, and is then passed
        // to m_146870_. The output entity appears 0.25 further along x with a 0.03 +x velocity, so
        // the pair reads as one conversion.
        final ElementLink<EntityElement> snowball = scene.world()
            .createItemEntity(util.vector().centerOf(input).m_82520_(0.0, -0.15, 0.0),
                util.vector().of(0.0, 0.0, 0.0), new ItemStack(Items.f_42452_));
        scene.idle(25);
        scene.world().modifyEntity(snowball, Entity::m_146870_);
        scene.world().createItemEntity(util.vector().centerOf(input).m_82520_(0.25, -0.15, 0.0),
            util.vector().of(0.03, 0.0, 0.0), stack(Blocks.f_50125_));
        scene.overlay().showText(85).colored(PonderPalette.BLUE)
            .pointAt(util.vector().topOf(input)).placeNearTarget()
            .text("The built-in Level 1 recipe turns each Snowball into one Snow layer.");
        scene.idle(95);

        // Three icons at x 3.8 to 4.2, spread along z, stay up 110 ticks, as long as the idle
        // after their shared text.
        scene.overlay().showControls(util.vector().of(3.80, 2.10, 0.80), Pointing.LEFT, 110)
            .withItem(new ItemStack(Items.f_42518_));
        scene.overlay().showControls(util.vector().of(4.20, 2.45, 2.50), Pointing.LEFT, 110)
            .withItem(stack(Blocks.f_50126_));
        scene.overlay().showControls(util.vector().of(3.80, 2.10, 4.20), Pointing.LEFT, 110)
            .withItem(new ItemStack(Items.f_42447_));
        scene.overlay().showText(100).pointAt(util.vector().of(3.35, 1.45, 2.50)).placeNearTarget()
            .text("Built-ins continue with Level 2 Slime Ball to Snowball, Level 3 Ice to Packed Ice, and Level 4 Water Bucket to Powder Snow Bucket.");
        scene.idle(110);

        // Three loose inputs at x 1.25 to 1.5, spread from z=1.7 to 3.3, illustrate the
        // multi-ingredient text. They are not removed before the scene ends.
        scene.world().createItemEntity(util.vector().of(1.25, 1.35, 1.70),
            util.vector().of(0.0, 0.0, 0.0), stack("apotheosis:gem_dust"));
        scene.world().createItemEntity(util.vector().of(1.50, 1.35, 2.50),
            util.vector().of(0.0, 0.0, 0.0), stack(AKRegistries.APOKINETIC_SHARD.get()));
        scene.world().createItemEntity(util.vector().of(1.25, 1.35, 3.30),
            util.vector().of(0.0, 0.0, 0.0), new ItemStack(Items.f_42585_));
        scene.overlay().showText(105).pointAt(util.vector().of(1.50, 1.50, 2.50)).placeNearTarget()
            .text("Datapack recipes may list multiple ingredients. They consume one item per listed ingredient from loose stacks within 1.65 blocks; Precision may preserve them.");
        scene.idle(115);
        scene.markAsFinished();
    }

    /**
     * Momentum recipe scene: a four-part belt from x=0 to x=3 at 64, the same RPM the shard-recipe
     * text names.
     */
    public static void momentumRecipes(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "momentum_recipes",
            "Processing at the End of a Belt");
        final BlockPos start = util.grid().at(0, 1, 2);
        final BlockPos middleA = util.grid().at(1, 1, 2);
        final BlockPos middleB = util.grid().at(2, 1, 2);
        final BlockPos end = util.grid().at(3, 1, 2);

        scene.world().setBlock(start, beltState(BeltPart.START), false);
        scene.world().setBlock(middleA, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(middleB, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(end, beltState(BeltPart.END), false);
        scene.world().showSection(util.select().fromTo(start, end), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().fromTo(start, end), 64);
        scene.idle(10);

        scene.overlay().showControls(util.vector().topOf(middleA), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().topOf(middleA)).placeNearTarget()
            .text("Socket Momentum into any segment; the full Belt chain uses its controller's strongest whole effective Momentum level.");
        scene.idle(105);

        // The speed indicator on the first middle segment reads the 64 set on the whole chain
        // while the text covers the RPM and level checks.
        scene.effects().rotationSpeedIndicator(middleA);
        scene.overlay().showText(100).colored(PonderPalette.FAST)
            .pointAt(util.vector().centerOf(middleA)).placeNearTarget()
            .text("The Belt must meet both the configured minimum and the recipe's required RPM, while its effective gem level must meet the recipe level.");
        scene.idle(110);

        // The stack rides the belt for 70 ticks and is cleared. A different item entity then
        // appears at x=4.15, just past the end segment at x=3, with a +x and slight upward
        // velocity, showing the transformed stack being ejected; indicateSuccess then marks the
        // end segment.
        scene.world().createItemOnBelt(start, Direction.UP, stack(Blocks.f_49994_));
        scene.overlay().showText(95).colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(end)).placeNearTarget()
            .text("Items are checked only when they leave the entire Belt chain\u2014not while they are being carried. At Level 3, Gravel exits as Sand.");
        scene.idle(70);

        scene.world().removeItemsFromBelt(start);
        scene.world().createItemEntity(util.vector().of(4.15, 1.40, 2.50),
            util.vector().of(0.12, 0.05, 0.0), stack(Blocks.f_49992_));
        scene.effects().indicateSuccess(end);
        scene.idle(35);

        scene.overlay().showText(105).colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(end)).placeNearTarget()
            .text("Ejected stacks retain captured RPM and level for the configured processing window, 80 ticks by default. Multi-input recipes only match other nearby Momentum-ejected stacks within 1.65 blocks.");
        scene.idle(115);

        // Three icons from x=0.7 to 3.3, pointing right, down and left toward (2, 1.55, 3.5),
        // stand for the three ingredients of the recipe in the text and last 115 ticks.
        scene.overlay().showControls(util.vector().of(0.70, 2.10, 3.70), Pointing.RIGHT, 115)
            .withItem(stack("apotheosis:gem_dust"));
        scene.overlay().showControls(util.vector().of(2.00, 2.50, 4.10), Pointing.DOWN, 115)
            .withItem(stack("create:powdered_obsidian"));
        scene.overlay().showControls(util.vector().of(3.30, 2.10, 3.70), Pointing.LEFT, 115)
            .withItem(new ItemStack(Items.f_151049_));
        scene.overlay().showText(105).pointAt(util.vector().of(2.00, 1.55, 3.50)).placeNearTarget()
            .text("The exact Level 1, 64-RPM Shard recipe combines Gem Dust, Powdered Obsidian, and an Amethyst Shard after ejection to make two Apokinetic Shards.");
        scene.idle(115);
        scene.markAsFinished();
    }

    /**
     * Shard scene: no blocks are placed, only a shard item entity on top of the empty centre
     * position, with recipe icons around it.
     */
    public static void apokineticShard(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "apokinetic_shard",
            "Creating Apokinetic Shards");
        final BlockPos center = util.grid().at(2, 1, 2);

        scene.world().createItemEntity(util.vector().topOf(center),
            util.vector().of(0.0, 0.0, 0.0), stack(AKRegistries.APOKINETIC_SHARD.get()));
        scene.idle(10);

        // The first two icons are built with m_255036_(4), matching the four of each ingredient in
        // the text; the third keeps the count of one from new ItemStack.
        scene.overlay().showControls(util.vector().of(0.80, 2.00, 2.20), Pointing.RIGHT, 110)
            .withItem(stack("apotheosis:gem_dust").m_255036_(4));
        scene.overlay().showControls(util.vector().of(2.00, 2.40, 3.40), Pointing.DOWN, 110)
            .withItem(stack("create:powdered_obsidian").m_255036_(4));
        scene.overlay().showControls(util.vector().of(3.20, 2.00, 2.20), Pointing.LEFT, 110)
            .withItem(new ItemStack(Items.f_151049_));
        scene.overlay().showText(100).attachKeyFrame()
            .pointAt(util.vector().topOf(center)).placeNearTarget()
            .text("The shaped bootstrap recipe uses four Gem Dust, four Powdered Obsidian, and one Amethyst Shard to craft one Apokinetic Shard.");
        scene.idle(110);

        // A Momentum gem icon over the shard introduces the belt recipe that yields two shards
        // instead of one.
        scene.overlay().showControls(util.vector().topOf(center), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(100).colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(center)).placeNearTarget()
            .text("After obtaining Momentum, eject one of each ingredient from a Level 1 Belt at the required 64 RPM\u2014or a higher configured minimum\u2014to produce two Shards instead.");
        scene.idle(110);

        scene.overlay().showText(100).colored(PonderPalette.GREEN)
            .pointAt(util.vector().topOf(center)).placeNearTarget()
            .text("Shards are used by every machine gem and by the Wrench, Table, Locator, Scanner, and Kinetic Pylon.");
        scene.idle(110);
        scene.markAsFinished();
    }

    /**
     * Recipe-family scene: a fan row at z=1 with a cold source, and a belt row at z=3, shown side
     * by side at speeds 48 and 64.
     */
    public static void recipeTypes(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = start(builder, util, "apokinetics_recipe_types",
            "Two Families of Gem-Gated Processing");
        scene.scaleSceneView(0.88f);

        final BlockPos fan = util.grid().at(0, 1, 1);
        final BlockPos coldSource = util.grid().at(2, 1, 1);
        final BlockPos beltStart = util.grid().at(0, 1, 3);
        final BlockPos beltMidA = util.grid().at(1, 1, 3);
        final BlockPos beltMidB = util.grid().at(2, 1, 3);
        final BlockPos beltEnd = util.grid().at(3, 1, 3);
        scene.world().setBlock(fan, AllBlocks.ENCASED_FAN.getDefaultState()
            .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST), false);
        scene.world().setBlock(coldSource, Blocks.f_50354_.m_49966_(), false);
        scene.world().setBlock(beltStart, beltState(BeltPart.START), false);
        scene.world().setBlock(beltMidA, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(beltMidB, beltState(BeltPart.MIDDLE), false);
        scene.world().setBlock(beltEnd, beltState(BeltPart.END), false);
        scene.world().showSection(util.select().position(fan), Direction.DOWN);
        scene.world().showSection(util.select().fromTo(beltStart, beltEnd), Direction.DOWN);
        scene.world().setKineticSpeed(util.select().position(fan), 48);
        scene.world().setKineticSpeed(util.select().fromTo(beltStart, beltEnd), 64);
        scene.idle(10);

        scene.overlay().showText(95).attachKeyFrame()
            .pointAt(util.vector().of(2.0, 1.50, 2.50)).placeNearTarget()
            .text("Apokinetics adds Frostwork and Momentum recipes. Both are gated by the effective whole level of a socketed machine gem.");
        scene.idle(105);

        // The cold source, set at the start, is shown only now, when the Frostwork text explains
        // it.
        scene.world().showSection(util.select().position(coldSource), Direction.WEST);
        scene.overlay().showControls(util.vector().topOf(fan), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.FROSTWORK));
        scene.overlay().showText(95).colored(PonderPalette.BLUE)
            .pointAt(util.vector().of(1.50, 1.50, 1.50)).placeNearTarget()
            .text("The Fan must be running beside a tagged cold source. Frostwork checks gem level, but recipes do not declare a recipe-specific minimum RPM.");
        scene.idle(105);

        scene.overlay().showControls(util.vector().topOf(beltMidB), Pointing.DOWN, 45)
            .withItem(gemStack(MachineGem.MOMENTUM));
        scene.overlay().showText(100).colored(PonderPalette.FAST)
            .pointAt(util.vector().topOf(beltEnd)).placeNearTarget()
            .text("Momentum checks both level and RPM, then transforms eligible stacks only after they leave the full Belt chain.");
        scene.idle(110);

        // From here on, the texts and icons point at open-space vectors between the two rows, such
        // as (2.0, 1.4, 2.5), instead of block faces.
        scene.overlay().showText(105)
            .pointAt(util.vector().of(2.0, 1.40, 2.50))
            .placeNearTarget()
            .text("Either family may consume one or multiple loose ingredients and produce multiple results. Multi-input matches consume one item for every listed ingredient.");
        scene.idle(115);
        scene.overlay().showControls(util.vector().of(4.00, 2.10, 2.50), Pointing.LEFT, 45)
            .withItem(stack(AKRegistries.APOKINETIC_SHARD.get()));
        scene.overlay().showText(90)
            .pointAt(util.vector().of(3.65, 1.55, 2.50))
            .placeNearTarget()
            .text("Use JEI to compare exact ingredients, all outputs, required gem level, and Momentum RPM before building the processing line.");
        scene.idle(100);
        scene.markAsFinished();
    }

    /**
     * Common opening for every scene: title with id and caption, a base plate of size 5 at offset
     * (0,0), then every layer from y=1 up set to one block state before the plate is shown. The
     * caller's first action comes 10 ticks after the plate appears.
     */
    private static CreateSceneBuilder start(final SceneBuilder builder, final SceneBuildingUtil util,
        final String id, final String title) {
        final CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title(id, title);
        scene.configureBasePlate(0, 0, 5);
        // This overwrite is why BASE_SCHEMATIC's contents above layer 0 never appear, and why the
        // table scene can still place its shaft in layer 0.
        scene.world().setBlocks(util.select().layersFrom(1), Blocks.f_50016_.m_49966_(), false);
        scene.showBasePlate();
        scene.idle(10);
        return scene;
    }

    /**
     * Looks up a block by id in the apotheosis namespace through the built-in block registry and
     * returns that block's default state.
     */
    private static BlockState apothicShelf(final String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("apotheosis", id)).m_49966_();
    }

    /**
     * Writes totals and links that agree with each other: Eterna 40 is 20+15+5 across the three
     * sources, while Arcana 20 and Quanta 15 each come from one source. Each count is the number
     * of sources with a positive value in that channel: 3, 1 and 1. Edit a source entry together
     * with its totals and counts to keep them in step.
     */
    private static void activatePylon(final CreateSceneBuilder scene, final SceneBuildingUtil util,
        final BlockPos pylon, final BlockPos eterna, final BlockPos arcana, final BlockPos quanta) {
        scene.world().modifyBlockEntityNBT(util.select().position(pylon),
            KineticPylonBlockEntity.class, nbt -> {
                nbt.m_128350_("Eterna", 40.0f);
                nbt.m_128350_("Arcana", 20.0f);
                nbt.m_128350_("Quanta", 15.0f);
                nbt.m_128405_("EternaSources", 3);
                nbt.m_128405_("ArcanaSources", 1);
                nbt.m_128405_("QuantaSources", 1);
                final ListTag sources = new ListTag();
                sources.add(pylonSource(eterna, 20.0f, 0.0f, 0.0f));
                sources.add(pylonSource(arcana, 15.0f, 20.0f, 0.0f));
                sources.add(pylonSource(quanta, 5.0f, 0.0f, 15.0f));
                nbt.m_128365_("SourceLinks", sources);
            }, true);
    }

    /**
     * Builds one SourceLinks entry: Pos holds the position in the packed form given by m_121878_,
     * plus that source's amount in each channel under the same keys the pylon's totals use.
     */
    private static CompoundTag pylonSource(final BlockPos position, final float eterna, final float arcana,
        final float quanta) {
        final CompoundTag source = new CompoundTag();
        source.m_128356_("Pos", position.m_121878_());
        source.m_128350_("Eterna", eterna);
        source.m_128350_("Arcana", arcana);
        source.m_128350_("Quanta", quanta);
        return source;
    }

    /**
     * Overwrites only the gauge's Value tag. The readings used across this file range from 0.48 to
     * 0.82. This uses the three-argument overload, while activatePylon passes an extra true.
     */
    private static void setStressGauge(final CreateSceneBuilder scene, final SceneBuildingUtil util,
        final BlockPos pos, final float value) {
        scene.world().modifyBlockEntityNBT(util.select().position(pos), StressGaugeBlockEntity.class,
            nbt -> nbt.m_128350_("Value", value));
    }

    /**
     * An ordinary Apotheosis gem built from a fixed apotheosis id at the rarity
     * ApotheosisGemCompat maps to level 4, the same level gemStack passes for machine gems.
     */
    private static ItemStack regularGemStack() {
        return ApotheosisGemCompat.gemStack(
            new ResourceLocation("apotheosis", "core/ballast"),
            ApotheosisGemCompat.rarityForLevel(4));
    }

    /**
     * Per-gem visual step, then a shared text that is red for IMPACT and RUPTURE and blue
     * otherwise, and that points at the gauge only for EQUILIBRIUM. The default branch covers
     * FROSTWORK and MOMENTUM, which machineGem sends elsewhere before it would call this.
     */
    private static void showGemDemonstration(final CreateSceneBuilder scene,
        final SceneBuildingUtil util, final MachineGem gem, final BlockPos machine,
        final BlockPos gauge) {
        switch (gem) {
            case VELOCITY -> {
                scene.effects().rotationSpeedIndicator(machine);
                scene.effects().indicateSuccess(machine);
            }
            case EQUILIBRIUM -> {
                // Drops the Equilibrium gauge from the 0.82 set in machineGem to 0.48.
                setStressGauge(scene, util, gauge, 0.48f);
                scene.effects().indicateSuccess(gauge);
            }
            case PRECISION -> {
                scene.world().createItemEntity(util.vector().of(1.35, 1.45, 3.40),
                    util.vector().of(0, 0, 0), new ItemStack(Items.f_42416_));
                scene.world().createItemEntity(util.vector().of(2.65, 1.45, 3.40),
                    util.vector().of(0, 0, 0), stack("create:iron_sheet"));
                scene.effects().indicateSuccess(machine);
            }
            case YIELDING -> {
                // The YIELDING drill faces south (see representativeState), so its target is the
                // neighbour on that side. The block is shown, left for 12 ticks and destroyed,
                // then two identical drops fly apart with mirrored x velocities.
                final BlockPos drillTarget = machine.m_121945_(Direction.SOUTH);
                scene.world().setBlock(drillTarget, Blocks.f_50069_.m_49966_(), false);
                scene.world().showSection(util.select().position(drillTarget), Direction.NORTH);
                scene.idle(12);
                scene.world().destroyBlock(drillTarget);
                scene.world().createItemEntity(util.vector().of(1.50, 1.40, 3.40),
                    util.vector().of(-0.03, 0.05, 0), stack(Blocks.f_50652_));
                scene.world().createItemEntity(util.vector().of(2.00, 1.40, 3.40),
                    util.vector().of(0.03, 0.05, 0), stack(Blocks.f_50652_));
                scene.effects().indicateSuccess(machine);
            }
            // IMPACT's line starts at the fan's east face, the direction representativeState
            // points it, and ends at x=4.6.
            case IMPACT -> {
                scene.overlay().showLine(PonderPalette.RED,
                    util.vector().blockSurface(machine, Direction.EAST),
                    util.vector().of(4.60, 1.50, 2.50), 95);
                scene.effects().indicateSuccess(machine);
            }
            // EXTENSION draws two blue lines from the arm, one east and one south, without placing
            // any block.
            case EXTENSION -> {
                scene.overlay().showLine(PonderPalette.BLUE,
                    util.vector().centerOf(machine), util.vector().of(4.60, 1.50, 2.50), 95);
                scene.overlay().showLine(PonderPalette.BLUE,
                    util.vector().centerOf(machine), util.vector().of(2.50, 1.50, 4.60), 95);
            }
            // IGNITION shows an item icon over the burner instead of any world change, since no
            // speed or block is set for it.
            case IGNITION -> {
                scene.overlay().showControls(util.vector().topOf(machine), Pointing.DOWN, 50)
                    .withItem(stack("create:blaze_cake"));
                scene.effects().indicateSuccess(machine);
            }
            // FLOWING draws a line from the pump to the water wheel that machineGem placed at the
            // gauge position, then shows that wheel's speed of 32.
            case FLOWING -> {
                scene.overlay().showLine(PonderPalette.BLUE,
                    util.vector().centerOf(machine), util.vector().centerOf(gauge), 95);
                scene.effects().rotationSpeedIndicator(gauge);
            }
            // (1,1,2) is the START part machineGem placed for CONVEYANCE, so the item begins on
            // the chain's first segment.
            case CONVEYANCE -> {
                scene.world().createItemOnBelt(util.grid().at(1, 1, 2),
                    Direction.UP, new ItemStack(Items.f_151052_));
                scene.effects().indicateSuccess(machine);
            }
            // The RUPTURE drill faces east, so the contact block goes at x=3 beside it; as with
            // YIELDING, the block waits 12 ticks before it is destroyed.
            case RUPTURE -> {
                final BlockPos contact = util.grid().at(3, 1, 2);
                scene.world().setBlock(contact, Blocks.f_50069_.m_49966_(), false);
                scene.world().showSection(util.select().position(contact), Direction.WEST);
                scene.idle(12);
                scene.world().destroyBlock(contact);
                scene.effects().indicateSuccess(machine);
            }
            default -> {}
        }
        scene.overlay().showText(100)
            .colored(gem == MachineGem.IMPACT || gem == MachineGem.RUPTURE
                ? PonderPalette.RED : PonderPalette.BLUE)
            .pointAt(util.vector().centerOf(gem == MachineGem.EQUILIBRIUM ? gauge : machine))
            .placeNearTarget()
            .text(gemSecondaryText(gem));
        scene.idle(110);
    }

    /**
     * FROSTWORK and MOMENTUM fall to the default branch and get gem.description(); machineGem
     * never reaches it for those two.
     */
    private static String gemPrimaryText(final MachineGem gem) {
        return switch (gem) {
            case VELOCITY -> "Velocity multiplies effective kinetic speed on supported non-source machines; it never accelerates a generator.";
            case EQUILIBRIUM -> "Equilibrium reduces only that machine's stress impact; a strong enough configured combined bonus can reduce it to zero.";
            case PRECISION -> "Precision can preserve only resources a supported recipe actually consumes. On a Spout, that means filling fluid\u2014not the transformed container item.";
            case YIELDING -> "Yielding can add copies after eligible recipe-output or block-drop rolls. Spouts do not accept or apply Yielding.";
            case IMPACT -> "Impact multiplies Encased Fan air speed and Mechanical Piston force and range.";
            case EXTENSION -> "Extension adds blocks of range to Fans, Arms, Ejectors, Pistons, Rope Pulleys, and Elevator Pulleys.";
            case IGNITION -> "Ignition speeds compatible heated and fluid-machine cycles, shortens applicable Encased Fan processing, and raises Steam Engine generated RPM.";
            case FLOWING -> "Flowing raises effective fluid-machine speed and fluid motion on Pumps, Hose Pulleys, Spouts, and Item Drains.";
            case CONVEYANCE -> "Conveyance speeds Belts, Chutes, Funnels, Arms, Packagers, Chain Conveyors, and Weighted Ejectors.";
            case RUPTURE -> "Rupture multiplies breaking speed and hooked contact damage on Drills, Saws, and Crushing Wheels.";
            default -> gem.description();
        };
    }

    /**
     * Same mapping shape as gemPrimaryText, with the same description fallback for the two gems
     * that have their own scenes.
     */
    private static String gemSecondaryText(final MachineGem gem) {
        return switch (gem) {
            case VELOCITY -> "Supported consumers perform faster while their kinetic network keeps its original RPM. On Encased Fans, Velocity shortens the real processing timer for loose items, Belts, and Depots.";
            case EQUILIBRIUM -> "It lowers stress used by that machine; it does not add stress capacity or alter network RPM.";
            case PRECISION -> "Fans apply Precision to loose-item, Belt, and Depot processing. Basins track consumed items and fluids separately, so catalysts, tools, and other unconsumed resources are never restored.";
            case YIELDING -> "Fans apply Yielding to eligible loose-item, Belt, and Depot results. Whole combined values guarantee copies and the fractional remainder rolls once; non-stackable outputs can be excluded.";
            case IMPACT -> "Piston contraptions also push collided entities harder. This changes mechanical force, not network RPM.";
            case EXTENSION -> "The adjusted whole range rounds upward, so even a fractional positive range bonus can add one block.";
            case IGNITION -> "On Fans, Ignition shortens real processing timers for loose items, Belts, and Depots\u2014not network RPM. Blaze Burners retain proportionally more displayed and actual fuel time.";
            case FLOWING -> "Water Wheels and Large Water Wheels use Flowing differently: it increases the RPM they generate.";
            case CONVEYANCE -> "It multiplies Belt and Chute motion, shortens Funnel and packaging cooldowns, and raises compatible non-Belt machine speed.";
            case RUPTURE -> "Crushing Wheels process faster with Rupture. Compatible running machines also deal 1 + total bonus contact damage, with a 20-tick cooldown for each target.";
            default -> gem.description();
        };
    }

    /**
     * PRECISION and YIELDING get their own chance-style wording. Every other gem gets one sentence
     * on how sockets combine, weighted for IGNITION and additive otherwise, followed by a shared
     * sentence on purity and Rotation.
     */
    private static String gemStackingText(final MachineGem gem) {
        if (gem == MachineGem.PRECISION) {
            return "Matching chances diminish under their configured ceiling\u201490 percent by default, with guarantees possible only if explicitly set to 100 percent. Connected Crushing Wheels use one shared four-slot inventory and one combined roll.";
        }
        if (gem == MachineGem.YIELDING) {
            return "Matching Yielding gems add their expected bonus copies. Whole values are guaranteed and the fractional remainder rolls once, all within the configured limit. Connected Crushing Wheels combine both wheels for one result.";
        }
        // For example, EXTENSION takes the second branch, so its text begins with
        // gem.displayName() in the additive sentence, then the purity sentence.
        final String nature = gem == MachineGem.IGNITION
            ? "Matching Ignition gems use configured socket weights."
            : "As an ordinary modifier, " + gem.displayName()
                + " adds across matching sockets before its configured limit.";
        return nature + " Purity supplies each configured base value; when Rotation affects Apokinetic gems, permanent Table Rotation multiplies it.";
    }

    /**
     * The switch expression has no default, so it compiles only while it covers every MachineGem
     * constant; a new constant needs a case here. Facings aim each drill or fan toward what its
     * demonstration uses: EQUILIBRIUM's drill west, away from the shaft and gauge at x=3 and x=4,
     * YIELDING's south, RUPTURE's and IMPACT's east.
     */
    private static BlockState representativeState(final MachineGem gem) {
        return switch (gem) {
            case VELOCITY -> AllBlocks.MECHANICAL_PRESS.getDefaultState();
            case EQUILIBRIUM -> AllBlocks.MECHANICAL_DRILL.getDefaultState()
                .m_61124_(DirectionalKineticBlock.FACING, Direction.WEST);
            case PRECISION -> AllBlocks.MECHANICAL_PRESS.getDefaultState();
            case YIELDING -> AllBlocks.MECHANICAL_DRILL.getDefaultState()
                .m_61124_(DirectionalKineticBlock.FACING, Direction.SOUTH);
            case IMPACT -> AllBlocks.ENCASED_FAN.getDefaultState()
                .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST);
            case EXTENSION -> AllBlocks.MECHANICAL_ARM.getDefaultState();
            case IGNITION -> AllBlocks.BLAZE_BURNER.getDefaultState();
            case FLOWING -> AllBlocks.MECHANICAL_PUMP.getDefaultState();
            case CONVEYANCE -> AllBlocks.CHUTE.getDefaultState();
            case RUPTURE -> AllBlocks.MECHANICAL_DRILL.getDefaultState()
                .m_61124_(DirectionalKineticBlock.FACING, Direction.EAST);
            case FROSTWORK -> AllBlocks.ENCASED_FAN.getDefaultState();
            case MOMENTUM -> AllBlocks.WATER_WHEEL.getDefaultState();
        };
    }

    /**
     * Every belt in these scenes faces east on a flat slope, so START, MIDDLE and END parts placed
     * at increasing x form one chain along +x.
     */
    private static BlockState beltState(final BeltPart part) {
        return AllBlocks.BELT.getDefaultState()
            .m_61124_(BeltBlock.HORIZONTAL_FACING, Direction.EAST)
            .m_61124_(BeltBlock.SLOPE, BeltSlope.HORIZONTAL)
            .m_61124_(BeltBlock.PART, part);
    }

    /**
     * Builds a machine gem item at the rarity mapped to level 4; every machine-gem icon in the
     * scenes shares this one rarity.
     */
    private static ItemStack gemStack(final MachineGem gem) {
        return ApotheosisGemCompat.machineGemStack(gem,
            ApotheosisGemCompat.rarityForLevel(4));
    }

    /**
     * Single-item stack of the given block or item; the String overload resolves an id first.
     */
    private static ItemStack stack(final ItemLike item) {
        return new ItemStack(item);
    }

    /**
     * Resolves a namespaced id such as create:iron_sheet through the built-in item registry while
     * the scene is built.
     */
    private static ItemStack stack(final String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)));
    }
}
