/*
 * Builds Create machines side by side in the test world, one plain and one whose sockets are
 * filled through the wrench menu. Each test runs both machines for some ticks, then compares
 * speeds, ranges, cooldowns, damage or outputs against the bonus that MachineGemEffects reports
 * for the socketed block entity. Placement goes through shared helpers (socket, turned, fan,
 * piston, actorOnPiston, turn), which tick the session so kinetics, contraptions and item entities
 * settle before state is read. Tests that change Create or mod config values put the old value
 * back in a finally block, so later tests see the configured numbers.
 */
package com.jalvedex.apokinetics.content.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.pulley.PulleyBlockEntity;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.funnel.FunnelBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

// Job 5: the gem hooks on generators, fans, the rope pulley, pistons, moving drills and saws and the processing and logistics
// machines, each against the same machine without the gem. Block area x 850..999, at z 140, 300..400 and 500 out of the
// factory scanner test's reach.
class MachineGemHooksTest {
    /**
     * Row used by the generator, fan, pulley and moving-actor tests; the piston test and the
     * player-built machines use their own z values, and the processing machines use ROW.
     */
    private static final int Z = 140;

    @Test
    void momentumRaisesSpeedOfWaterWheelAndWindmill() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        int x = 850;
        // Both generator kinds run through the same loop, and x moves by 10 each pass: wheel pair
        // at 850 and 854, windmill pair at 860 and 864.
        for (Block block : new Block[] {AllBlocks.WATER_WHEEL.get(), AllBlocks.WINDMILL_BEARING.get()}) {
            GeneratingKineticBlockEntity plain = generator(game, block, new BlockPos(x, 64, Z), false);
            GeneratingKineticBlockEntity gem = generator(game, block, new BlockPos(x + 4, 64, Z), true);
            // The bonus is read back from the socketed block entity, so the expected speed follows
            // the gem's actual value rather than a fixed number.
            double momentum = MachineGemEffects.momentumGeneratorBonus(gem);
            assertTrue(momentum > 0);
            assertTrue(plain.getSpeed() > 0);
            // Momentum multiplies generated speed: with a plain 16 RPM and a bonus of 0.25, the
            // gem machine must turn at 16 × 1.25 = 20.
            assertEquals(plain.getSpeed() * (1 + momentum), gem.getSpeed(), 1.0E-4);
            x += 10;
        }
    }

    @Test
    void impactSpeedsFanAirAndExtensionLengthensItsReach() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        EncasedFanBlockEntity plain = fan(game, 880, false);
        EncasedFanBlockEntity gem = fan(game, 884, false, MachineGem.IMPACT, MachineGem.EXTENSION);
        double extension = MachineGemEffects.bonus(gem, MachineGem.EXTENSION);
        // Extension must be at least 1, so the truncation in the range check still adds one or
        // more whole blocks.
        assertTrue(extension >= 1);
        assertEquals(8, plain.airCurrent.maxDistance); // 64 RPM reach 8 blocks
        // The reach is truncated to whole blocks: a bonus of 1.7 gives (int) 9.7 = 9.
        assertEquals((int) (8 + extension), gem.airCurrent.maxDistance);

        ItemEntity plainItem = item(game, 880, new ItemStack(Blocks.DIRT));
        ItemEntity gemItem = item(game, 884, new ItemStack(Blocks.DIRT));
        // Both dirt items start at rest at y 67 over fans blowing up; after 10 ticks the Impact
        // fan's faster air must have lifted its item higher.
        game.tick(10);
        assertTrue(gemItem.getY() > plainItem.getY(), gemItem.getY() + " vs " + plainItem.getY());
    }

    @Test
    void velocityShortensFanProcessingTime() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        EncasedFanBlockEntity plain = fan(game, 890, true, MachineGem.FROSTWORK);
        EncasedFanBlockEntity gem = fan(game, 894, true, MachineGem.FROSTWORK, MachineGem.VELOCITY);
        ItemEntity plainItem = item(game, 890, new ItemStack(Blocks.ICE));
        ItemEntity gemItem = item(game, 894, new ItemStack(Blocks.ICE));
        // Waits up to 5 ticks for the plain item's fan countdown to start; both items were added
        // in the same tick, so both are read at the same moment.
        for (int i = 0; i < 5 && processingTime(plainItem) == 0; i++) game.tick(1);
        int plainTicks = processingTime(plainItem) + 1; // read one tick into the countdown
        int gemTicks = processingTime(gemItem) + 1;
        double velocity = MachineGemEffects.bonus(gem, MachineGem.VELOCITY) * AKConfig.FAN_VELOCITY_PROCESSING_SCALE.get();
        assertTrue(plainTicks > 1 && velocity > 0);
        // Velocity divides the processing time and rounds up, but never goes below the configured
        // minimum. For example, 150 ticks with velocity 0.5 gives ceil(150 / 1.5) = 100. The
        // 1.0E-9 stops an exact quotient from rounding up one extra tick through floating-point
        // error.
        assertEquals(Math.max(AKConfig.FAN_MIN_PROCESSING_TICKS.get(), (int) Math.ceil(plainTicks / (1 + velocity) - 1.0E-9)), gemTicks);
    }

    @Test
    void extensionLengthensRopePulleyRange() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        AllConfigs.ConfigInt ropeLength = AllConfigs.server().kinetics.maxRopeLength;
        int configured = ropeLength.get();
        ropeLength.set(16); // a server with short ropes, so the world's floor is not what limits the range
        try {
            BlockPos plainPos = new BlockPos(900, 64, Z), gemPos = new BlockPos(904, 64, Z);
            game.level().setBlockAndUpdate(plainPos, AllBlocks.ROPE_PULLEY.getDefaultState());
            game.level().setBlockAndUpdate(gemPos, AllBlocks.ROPE_PULLEY.getDefaultState());
            socket(game, gemPos, ApotheosisGemCompat.machineGemStack(MachineGem.EXTENSION, null));
            PulleyBlockEntity plain = (PulleyBlockEntity) game.level().getBlockEntity(plainPos);
            PulleyBlockEntity gem = (PulleyBlockEntity) game.level().getBlockEntity(gemPos);
            double extension = MachineGemEffects.bonus(gem, MachineGem.EXTENSION);
            assertTrue(extension > 0);
            // Without the gem, the range equals the rope length of 16 set above.
            assertEquals(16, plain.getExtensionRange());
            // Extension is added and the sum rounded up: a bonus of 2.3 gives ceil(18.3) = 19.
            assertEquals((int) Math.ceil(16 + extension), gem.getExtensionRange());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests with 16-block
            // ropes.
            ropeLength.set(configured);
        }
    }

    // Each actor rides a piston turned at 32 RPM (1/16 block a tick) and carries the sockets its machine had when placed.
    @Test
    void ruptureOnMovingDrillHurtsMoreAndBreaksFaster() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // In each drill's way: a pig one block ahead of it, then dirt three blocks ahead.
        Mob plainPig = pig(level, new BlockPos(912, 64, Z)), gemPig = pig(level, new BlockPos(922, 64, Z));
        level.setBlockAndUpdate(new BlockPos(914, 64, Z), Blocks.DIRT.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(924, 64, Z), Blocks.DIRT.defaultBlockState());
        // The plain drill at x 910 and the gem drill at 920 stand the same distance from their
        // pigs and dirt, so both reach them in the same tick.
        BlockPos plainPiston = actorOnPiston(game, 910, AllBlocks.MECHANICAL_DRILL.get());
        BlockPos gemPiston = actorOnPiston(game, 920, AllBlocks.MECHANICAL_DRILL.get(),
                ApotheosisGemCompat.machineGemStack(MachineGem.RUPTURE, null));
        // Read before turn assembles the contraptions, while the drill is still a block entity at
        // the piston's east face.
        double rupture = MachineGemEffects.bonus(level.getBlockEntity(gemPiston.east()), MachineGem.RUPTURE);
        assertTrue(rupture > 0);
        List<MovementContext> actors = turn(game, plainPiston, gemPiston);
        MovementContext plain = actors.get(0), gem = actors.get(1);

        // Ticks until the plain pig first loses health, up to 40 ticks; the gem pig is hit in that
        // same tick.
        for (int i = 0; i < 40 && plainPig.getHealth() == plainPig.getMaxHealth(); i++) game.tick(1);
        float plainDamage = plainPig.getMaxHealth() - plainPig.getHealth();
        // The plain hit is expected to be 2 + 8 × 0.0625 = 2.5.
        assertEquals(2 + 8 * 0.0625F, plainDamage, 1.0E-4);
        // Rupture multiplies the hit: a plain 2.5 with rupture 0.4 means the gem pig loses 3.5.
        assertEquals(plainDamage * (1 + rupture), gemPig.getMaxHealth() - gemPig.getHealth(), 1.0E-4);

        // Both drills reach the dirt in the same tick; a block broken at once leaves no progress behind.
        for (int i = 0; i < 40 && !plain.data.contains("BreakingPos"); i++) game.tick(1);
        assertEquals(2, plain.data.getInt("Progress")); // speed 1.25 on dirt (hardness 0.5)
        // If the gem drill has already broken the dirt, no Progress entry remains, so it is
        // counted as the full 10.
        int gemProgress = level.getBlockState(new BlockPos(924, 64, Z)).isAir() ? 10 : gem.data.getInt("Progress");
        // Progress per tick is the break speed over the hardness, truncated and capped at 10.
        // Plain: 1.25 / 0.5 = 2.5, which truncates to 2. With rupture 1.0: 2.5 / 0.5 = 5. The
        // float cast makes the arithmetic match the float the drill works in.
        assertEquals(Math.min(10, (int) ((float) (1.25 * (1 + rupture)) / 0.5F)), gemProgress);
    }

    @Test
    void yieldingOnMovingSawAddsCopiesOfFelledTrunk() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        // Four copies of this Yielding stack go into the gem saw, and the test requires the
        // resulting bonus to be at least 1 whole log.
        ItemStack yielding = ApotheosisGemCompat.machineGemStack(MachineGem.YIELDING, ApotheosisGemCompat.rarityForLevel(6));
        BlockPos plainPiston = actorOnPiston(game, 930, AllBlocks.MECHANICAL_SAW.get());
        BlockPos gemPiston = actorOnPiston(game, 940, AllBlocks.MECHANICAL_SAW.get(), yielding, yielding, yielding, yielding);
        double bonus = MachineGemEffects.bonus(game.level().getBlockEntity(gemPiston.east()), MachineGem.YIELDING);
        assertTrue(bonus >= 1);
        // Each trunk stands three blocks east of its piston, which leaves one air block between
        // the saw and the log.
        BlockPos plainTrunk = trunk(game, plainPiston.offset(3, 0, 0)), gemTrunk = trunk(game, gemPiston.offset(3, 0, 0));
        turn(game, plainPiston, gemPiston);
        // Waits up to 60 ticks for the plain trunk's upper log to be gone, which means the cut has
        // happened.
        for (int i = 0; i < 60 && !game.level().getBlockState(plainTrunk.above()).isAir(); i++) game.tick(1);
        assertEquals(2, logsAround(game, plainTrunk)); // the cut log and the one above it
        int logs = logsAround(game, gemTrunk);
        // A fractional bonus can round either way: with 1.5, the gem trunk must leave between 2 +
        // 1 = 3 and 2 + 2 = 4 logs.
        assertTrue(logs >= 2 + (int) bonus && logs <= 2 + (int) Math.ceil(bonus), "logs " + logs);
    }

    @Test
    void impactLetsPistonPushMoreBlocksThanConfiguredAndEntitiesHarder() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        AllConfigs.ConfigInt maxBlocks = AllConfigs.server().kinetics.maxBlocksMoved;
        int configured = maxBlocks.get();
        // With a limit of 4, the line of five stones is too many for the plain piston, so only
        // Impact lets the gem piston take them.
        maxBlocks.set(4);
        try {
            // Two extension poles behind the socketed piston; a pig two blocks past its stones.
            BlockPos gemPos = new BlockPos(850, 64, 310);
            // Placed before piston() runs, because that helper powers the piston and ticks it into
            // moving.
            for (int i = 1; i <= 2; i++) level.setBlockAndUpdate(gemPos.offset(-i, 0, 0), AllBlocks.PISTON_EXTENSION_POLE.getDefaultState());
            Mob pig = pig(level, gemPos.offset(7, 0, 0));
            BlockPos plain = piston(game, new BlockPos(850, 64, 300), false), gem = piston(game, gemPos, true);
            double impact = MachineGemEffects.bonus(level.getBlockEntity(gem), MachineGem.IMPACT);
            assertTrue(impact > 0);
            for (int i = 1; i <= 5; i++) {
                assertEquals(Blocks.STONE, level.getBlockState(plain.offset(i, 0, 0)).getBlock()); // refused: left in place
                assertTrue(level.getBlockState(gem.offset(i, 0, 0)).isAir()); // taken into the moving contraption
            }
            // The contraption is found by the box of the block just east of the piston, where the
            // moved line begins.
            ControlledContraptionEntity contraption = level.getEntitiesOfClass(ControlledContraptionEntity.class, new AABB(gem.east())).get(0);
            // Waits up to 30 ticks until the stones first push the pig.
            for (int i = 0; i < 30 && pig.getDeltaMovement().x == 0; i++) game.tick(1);
            assertTrue(contraption.getDeltaMovement().x > 0);
            // Impact scales the push: a contraption moving at 0.125 blocks a tick with impact 0.5
            // gives the pig 0.1875.
            assertEquals(contraption.getDeltaMovement().x * (1 + impact), pig.getDeltaMovement().x, 1.0E-6);
        } finally {
            // Restored in finally, so other tests keep the configured block limit.
            maxBlocks.set(configured);
        }
    }

    // The machines a player builds and runs with a gem against the same machine without it: Extension on the ranges of
    // an ejector and an arm placed from socketed items after choosing their points, Conveyance on a funnel's cooldown and
    // a packager's cycle and button cooldown, Rupture on how fast a turning drill breaks the log in front.
    @Test
    void gemsChangeEjectorArmFunnelPackagerAndDrill() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        AllConfigs.ConfigInt ejectorDistance = AllConfigs.server().kinetics.maxEjectorDistance;
        int configured = ejectorDistance.get();
        ejectorDistance.set(4); // a server with short throws; the arm keeps its reach of 5
        try {
            ItemStack extension = ApotheosisGemCompat.machineGemStack(MachineGem.EXTENSION, null);
            for (boolean gem : new boolean[] {false, true}) {
                // The plain pass uses z 330 and the gem pass z 340, so the two ejector and arm
                // setups stay apart.
                int z = gem ? 340 : 330;
                // The gem ejector comes from socketedItem, which places one five blocks south,
                // sockets it and breaks it, so the dropped stack carries the gem into the
                // placement.
                ItemStack ejector = gem ? socketedItem(game, AllBlocks.WEIGHTED_EJECTOR.get(), new BlockPos(850, 64, z + 5), extension)
                        : AllBlocks.WEIGHTED_EJECTOR.asStack();
                // The target depot is 8 blocks east, beyond the plain ejector's configured throw
                // of 4.
                BlockPos ejectorPos = new BlockPos(850, 64, z), target = ejectorPos.offset(8, 0, 0);
                level.setBlockAndUpdate(target, AllBlocks.DEPOT.getDefaultState());
                // The depot is chosen as the target before the ejector is placed, so the ejector
                // is aimed at it when it lands.
                placeAfterChoosing(game, ejector, ejectorPos, target);
                use(game, ejectorPos, new ItemStack(Blocks.DIRT)); // onto its plate
                // The motor north of the ejector faces south into it and is set after the dirt is
                // on the plate.
                level.setBlockAndUpdate(ejectorPos.north(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.SOUTH));

                ItemStack arm = gem ? socketedItem(game, AllBlocks.MECHANICAL_ARM.get(), new BlockPos(870, 64, z + 5), extension)
                        : AllBlocks.MECHANICAL_ARM.asStack();
                // The input depot is 2 blocks away, within the arm's plain reach; the output is 8
                // away, outside it.
                BlockPos armPos = new BlockPos(870, 64, z), input = armPos.offset(2, 0, 0), output = armPos.offset(8, 0, 0);
                level.setBlockAndUpdate(input, AllBlocks.DEPOT.getDefaultState());
                level.setBlockAndUpdate(output, AllBlocks.DEPOT.getDefaultState());
                use(game, input, new ItemStack(Blocks.DIRT));
                placeAfterChoosing(game, arm, armPos, input, output, output); // chosen again: an output
                level.setBlockAndUpdate(armPos.below(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
                // Five ticks for the ejector to throw and the arm to carry before the depots are
                // checked.
                game.tick(5);
                // Both targets are out of the plain machines' reach (4 and 5); Extension brings them within it.
                assertEquals(gem, !((DepotBlockEntity) level.getBlockEntity(target)).getHeldItem().isEmpty(), "ejector");
                assertEquals(gem, !((DepotBlockEntity) level.getBlockEntity(output)).getHeldItem().isEmpty(), "arm");
            }
        } finally {
            ejectorDistance.set(configured);
        }

        ItemStack conveyance = ApotheosisGemCompat.machineGemStack(MachineGem.CONVEYANCE, null);
        // Funnels at x 890 and 894 and packagers at 898 and 902, each on its own vault.
        BlockPos plainFunnel = onVault(game, AllBlocks.ANDESITE_FUNNEL.get(), new BlockPos(890, 64, 330));
        BlockPos gemFunnel = onVault(game, AllBlocks.ANDESITE_FUNNEL.get(), new BlockPos(894, 64, 330), conveyance);
        BlockPos plainPackager = onVault(game, AllBlocks.PACKAGER.get(), new BlockPos(898, 64, 330));
        BlockPos gemPackager = onVault(game, AllBlocks.PACKAGER.get(), new BlockPos(902, 64, 330), conveyance);
        double bonus = MachineGemEffects.bonus(level.getBlockEntity(gemFunnel), MachineGem.CONVEYANCE);
        assertTrue(bonus > 0);
        game.tick(1); // each funnel takes a stack out of its vault and waits
        // The plain funnel waits 10 ticks after an extraction.
        assertEquals(10, ((FunnelBlockEntity) level.getBlockEntity(plainFunnel)).getExtractionCooldown());
        // Conveyance divides the cooldown and rounds up: a bonus of 0.5 gives ceil(10 / 1.5) = 7.
        assertEquals((int) Math.ceil(10 / (1 + bonus)), ((FunnelBlockEntity) level.getBlockEntity(gemFunnel)).getExtractionCooldown());
        PackagerBlockEntity plain = (PackagerBlockEntity) level.getBlockEntity(plainPackager);
        PackagerBlockEntity gem = (PackagerBlockEntity) level.getBlockEntity(gemPackager);
        level.setBlockAndUpdate(plainPackager.east(), Blocks.REDSTONE_BLOCK.defaultBlockState()); // a pulse packs the vault
        level.setBlockAndUpdate(gemPackager.east(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        // At the pulse, the plain packager starts a 20-tick animation and a 40-tick button
        // cooldown.
        assertEquals(List.of(20, 40), List.of(plain.animationTicks, plain.buttonCooldown));
        // Both are divided by 1 + bonus and rounded up: with 0.5, that gives ceil(20 / 1.5) = 14
        // and ceil(40 / 1.5) = 27.
        assertEquals(List.of((int) Math.ceil(20 / (1 + bonus)), (int) Math.ceil(40 / (1 + bonus))), List.of(gem.animationTicks, gem.buttonCooldown));
        // Twenty ticks cover the plain cycle, so the shorter gem cycle has finished and its
        // package lies above the packager.
        game.tick(20);
        ItemEntity box = level.getEntitiesOfClass(ItemEntity.class, new AABB(gemPackager.above()).inflate(0.5)).get(0);
        assertTrue(PackageItem.isPackage(box.getItem()));
        use(game, gemPackager, box.getItem()); // unpacked back into the vault
        // Unpacking starts the same shortened animation as packing.
        assertEquals((int) Math.ceil(20 / (1 + bonus)), gem.animationTicks);
        // The vault's first slot holds oak log once more, which is what onVault put there before
        // the packing.
        assertEquals(Blocks.OAK_LOG.asItem(), ((ItemVaultBlockEntity) level.getBlockEntity(gemPackager.below())).getInventoryOfBlock().getStackInSlot(0).getItem());

        // The plain drill is at z 330 and the gem drill at z 334, each with its own log and motor.
        BlockPos plainDrill = drill(game, new BlockPos(910, 64, 330));
        BlockPos gemDrill = drill(game, new BlockPos(910, 64, 334), ApotheosisGemCompat.machineGemStack(MachineGem.RUPTURE, null));
        double rupture = MachineGemEffects.bonus(level.getBlockEntity(gemDrill), MachineGem.RUPTURE);
        assertTrue(rupture > 0);
        int plainTicks = 0, gemTicks = 0;
        List<ItemEntity> drops = List.of();
        // Each drill's break tick is the first tick in which the log in front is air; the loop
        // stops after 100 ticks or once both ticks are known.
        for (int tick = 1; tick <= 100 && (plainTicks == 0 || gemTicks == 0); tick++) {
            game.tick(1);
            if (plainTicks == 0 && level.getBlockState(plainDrill.east()).isAir()) plainTicks = tick;
            if (gemTicks == 0 && level.getBlockState(gemDrill.east()).isAir()) {
                gemTicks = tick;
                // The drops are gathered in the tick the gem drill breaks its log, before later
                // ticks move them.
                drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(gemDrill.east()).inflate(1));
            }
        }
        // plainTicks > 1 shows the log did not break at once, so there is a speed-up left to
        // measure.
        assertTrue(plainTicks > 1 && gemTicks > 0, plainTicks + ", " + gemTicks);
        // Rupture speeds breaking, so plain ticks ≈ gem ticks × (1 + rupture). The delta of 1 +
        // rupture allows one gem tick of rounding. For example, 10 gem ticks with rupture 0.5
        // expects 15 plain ticks, give or take 1.5.
        assertEquals(plainTicks, gemTicks * (1 + rupture), 1 + rupture); // the same progress, within a tick
        // The log must drop as an item near the drill, not be lost.
        assertEquals(Blocks.OAK_LOG.asItem(), drops.get(0).getItem().getItem()); // dropped where it stood
    }

    /** A vault holding two logs and dirt, with the block on its top facing up, socketed with the gems. */
    private static BlockPos onVault(GameSession game, Block block, BlockPos vault, ItemStack... gems) {
        game.level().setBlockAndUpdate(vault, AllBlocks.ITEM_VAULT.getDefaultState());
        // The block on top is set to face up, which both the funnel and the packager are placed
        // with here.
        game.level().setBlockAndUpdate(vault.above(), block.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.UP));
        // Sockets are filled only when gems are given; the plain machine is placed the same way
        // but without the wrench menu.
        if (gems.length > 0) socket(game, vault.above(), gems);
        game.player().closeContainer();
        ItemStackHandler inventory = ((ItemVaultBlockEntity) game.level().getBlockEntity(vault)).getInventoryOfBlock();
        // Slot 0 holds two oak logs, which the packager test later expects back after unpacking;
        // slot 1 holds dirt.
        inventory.setStackInSlot(0, new ItemStack(Blocks.OAK_LOG, 2));
        inventory.setStackInSlot(1, new ItemStack(Blocks.DIRT));
        // Returns the machine's position, not the vault's.
        return vault.above();
    }

    /** A drill facing east, socketed with the gems, with a log in front and a motor (64 RPM) behind. */
    private static BlockPos drill(GameSession game, BlockPos pos, ItemStack... gems) {
        ServerLevel level = game.level();
        level.setBlockAndUpdate(pos, AllBlocks.MECHANICAL_DRILL.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        // The gems go in before the log and the motor are placed.
        if (gems.length > 0) socket(game, pos, gems);
        game.player().closeContainer();
        level.setBlockAndUpdate(pos.east(), Blocks.OAK_LOG.defaultBlockState());
        // The motor sits west and faces east into the drill; the next line sets it to 64 RPM.
        level.setBlockAndUpdate(pos.west(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        ((CreativeMotorBlockEntity) level.getBlockEntity(pos.west())).setGeneratedSpeed(64);
        return pos;
    }

    /** The machine placed at pos, socketed with the gems and broken by the player: its dropped item, which keeps them. */
    private static ItemStack socketedItem(GameSession game, Block block, BlockPos pos, ItemStack... gems) {
        game.level().setBlockAndUpdate(pos, block.defaultBlockState());
        socket(game, pos, gems);
        game.player().closeContainer();
        // Broken as the player, so the machine drops as an item carrying its sockets.
        game.player().gameMode.destroyBlock(pos);
        // The first item entity within one block of pos is taken as the machine's drop.
        ItemEntity drop = game.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).get(0);
        // The entity leaves the world, but its stack is still returned for the caller to place.
        drop.discard();
        return drop.getItem();
    }

    // The processing machines fed as a player would, each beside the same machine without the gem, run together at
    // z 500 on the data pack recipes of the tests' resources. Precision is set to always keep what is used.
    @Test
    void gemsChangeWhatProcessingMachinesMake() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ItemStack yielding = ApotheosisGemCompat.machineGemStack(MachineGem.YIELDING, ApotheosisGemCompat.rarityForLevel(6));
        // Four copies of the same Yielding stack, passed as the gems of the press and the mixer.
        ItemStack[] yieldings = {yielding, yielding, yielding, yielding};
        ItemStack precision = ApotheosisGemCompat.machineGemStack(MachineGem.PRECISION, null);
        ItemStack ignition = ApotheosisGemCompat.machineGemStack(MachineGem.IGNITION, null);
        // The Precision limits are read so they can be put back in finally.
        ForgeConfigSpec.DoubleValue minimum = AKConfig.GEM_MINIMUMS.get(MachineGem.PRECISION), maximum = AKConfig.GEM_MAXIMUMS.get(MachineGem.PRECISION);
        double configuredMinimum = minimum.get(), configuredMaximum = maximum.get();
        minimum.set(1.0);
        // With both limits at 1.0, Precision's value cannot vary.
        maximum.set(1.0);
        try {
            // Each plain machine and its gem twin are 4 blocks apart along x, all on row ROW.
            DepotBlockEntity plainPress = press(game, 850), gemPress = press(game, 854, yieldings);
            MillstoneBlockEntity plainMill = millstone(game, 860), gemMill = millstone(game, 864, precision);
            BasinBlockEntity plainMix = mixer(game, 870), gemMix = mixer(game, 874, yieldings);
            BlockPos plainCrusher = crusher(game, 880), gemCrusher = crusher(game, 890, precision);
            SpoutBlockEntity plainSpout = spout(game, 900), gemSpout = spout(game, 904, precision);
            ItemDrainBlockEntity plainDrain = drain(game, 910), gemDrain = drain(game, 914,
                    ApotheosisGemCompat.machineGemStack(MachineGem.FLOWING, ApotheosisGemCompat.rarityForLevel(6)));
            BlazeBurnerBlockEntity plainCake = burner(game, 920, true), gemCake = burner(game, 924, true, ignition);
            BlazeBurnerBlockEntity plainEgg = burner(game, 930, false), gemEgg = burner(game, 934, false, ignition);

            // Flowing moves the bucket in and drains it faster: the gem drain has its water while the plain one waits.
            for (int i = 0; i < 40 && gemDrain.getFluid().isEmpty(); i++) game.tick(1);
            // The gem drain must hold 1000 of water, a full bucket.
            assertEquals(1000, gemDrain.getFluid().getAmount());
            assertTrue(plainDrain.getFluid().isEmpty());
            // Ignition extends the fuel taken and the thrown egg eaten.
            double ignitionBonus = MachineGemEffects.bonus(gemCake, MachineGem.IGNITION);
            // plainEgg's remaining burn time must be above zero, which shows the thrown egg fed
            // the burner.
            assertTrue(ignitionBonus > 0 && plainEgg.getRemainingBurnTime() > 0);
            // The blaze cake's extra burn time must equal extendFuelTicks(1000, bonus) − 1000, and
            // the egg's extendFuelTicks(80, bonus) − 80. Comparing the difference of the two
            // burners cancels the ticks both have already burned.
            assertEquals(MachineGemRuntime.extendFuelTicks(1000, ignitionBonus) - 1000, gemCake.getRemainingBurnTime() - plainCake.getRemainingBurnTime());
            assertEquals(MachineGemRuntime.extendFuelTicks(80, ignitionBonus) - 80, gemEgg.getRemainingBurnTime() - plainEgg.getRemainingBurnTime());

            // 120 ticks for the press, mixer, millstone, crushers and spout to finish.
            game.tick(120);
            // Yielding adds pressed and mixed copies.
            double bonus = MachineGemEffects.bonus(game.level().getBlockEntity(new BlockPos(854, 66, ROW)), MachineGem.YIELDING);
            assertTrue(bonus >= 1);
            assertEquals(1, plainPress.getHeldItem().getCount());
            assertSame(Blocks.ICE.asItem(), gemPress.getHeldItem().getItem());
            // With a bonus of 1.5, the gem depot must hold 2 or 3 ice.
            assertBetween(1 + (int) bonus, 1 + (int) Math.ceil(bonus), gemPress.getHeldItem().getCount());
            assertEquals(2, plainMix.getOutputInventory().getStackInSlot(0).getCount());
            // The plain mixer makes 2; the gem mixer must make 2 × (1 + bonus) rounded either way,
            // so 4 to 6 for a bonus of 1.5.
            assertBetween(2 * (1 + (int) bonus), 2 * (1 + (int) Math.ceil(bonus)), gemMix.getOutputInventory().getStackInSlot(0).getCount());
            // Precision keeps the milled stone, the crushed gravel and the spout's water.
            assertTrue(plainMill.inputInv.getStackInSlot(0).isEmpty());
            assertEquals(1, plainMill.outputInv.getStackInSlot(0).getCount());
            // Precision at 1.0 keeps the cobblestone in the gem millstone.
            assertEquals(1, gemMill.inputInv.getStackInSlot(0).getCount());
            // More than one output means the kept cobblestone was milled more than once.
            assertTrue(gemMill.outputInv.getStackInSlot(0).getCount() > 1);
            assertEquals(Map.of(Blocks.SAND.asItem(), 2), itemsAround(game, plainCrusher));
            // The gem crushers give the same 2 sand and also leave the 2 gravel they were fed.
            assertEquals(Map.of(Blocks.SAND.asItem(), 2, Blocks.GRAVEL.asItem(), 2), itemsAround(game, gemCrusher));
            assertTrue(plainSpout.getFluid().isEmpty());
            // The gem spout keeps its 1000 of water after filling.
            assertEquals(1000, gemSpout.getFluid().getAmount());
            DepotBlockEntity filled = (DepotBlockEntity) game.level().getBlockEntity(gemSpout.getBlockPos().below(2));
            // Even so, the bucket below it was filled.
            assertSame(Items.WATER_BUCKET, filled.getHeldItem().getItem());
        } finally {
            minimum.set(configuredMinimum);
            // Both Precision limits are restored, so other tests see the configured range.
            maximum.set(configuredMaximum);
        }
    }

    /**
     * Row used by the processing-machine helpers below.
     */
    private static final int ROW = 500;

    private static void assertBetween(int low, int high, int actual) {
        // Both bounds are inclusive.
        assertTrue(actual >= low && actual <= high, actual + " not in " + low + ".." + high);
    }

    /** The state placed at pos, socketed, and turned at 64 RPM by a creative motor beside it on the given side. */
    private static void turned(GameSession game, BlockState state, BlockPos pos, Direction motorSide, ItemStack... gems) {
        game.level().setBlockAndUpdate(pos, state);
        if (gems.length > 0) socket(game, pos, gems);
        BlockPos motor = pos.relative(motorSide);
        // The motor faces back toward pos so it drives the machine; the next line sets it to 64
        // RPM.
        game.level().setBlockAndUpdate(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, motorSide.getOpposite()));
        ((CreativeMotorBlockEntity) game.level().getBlockEntity(motor)).setGeneratedSpeed(64);
    }

    /** The player right-clicks the block at pos holding the stack. */
    private static void use(GameSession game, BlockPos pos, ItemStack stack) {
        game.player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The click lands on the top face at the block's center, as a server-side use on pos.
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Holding the item, the player chooses each point with a sneaking right click, then places the item at pos. */
    private static void placeAfterChoosing(GameSession game, ItemStack item, BlockPos pos, BlockPos... points) {
        // Both the server player and the client's player hold a copy and sneak, so the two sides
        // agree on the held item.
        List<Player> players = List.of(game.player(), game.localPlayer());
        players.forEach(player -> {
            player.setItemInHand(InteractionHand.MAIN_HAND, item.copy());
            player.setShiftKeyDown(true);
        });
        // Each point is a sneaking click on its top face; a point listed twice, as the arm test
        // does, is clicked twice.
        for (BlockPos point : points) game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(point), Direction.UP, point, false));
        players.forEach(player -> player.setShiftKeyDown(false));
        // Placement uses a plain click, with sneaking released.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        game.tick(1); // the client's answer to the placement reaches the server
    }

    private static void thrownOn(GameSession game, BlockPos pos, ItemStack stack) {
        // Spawned with no velocity 1.2 above the block's base, so it falls onto the block.
        game.level().addFreshEntity(new ItemEntity(game.level(), pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, stack, 0, 0, 0));
    }

    /** A press two blocks over a depot, on which the player puts a snow block. */
    private static DepotBlockEntity press(GameSession game, int x, ItemStack... gems) {
        BlockPos depot = new BlockPos(x, 64, ROW);
        game.level().setBlockAndUpdate(depot, AllBlocks.DEPOT.getDefaultState());
        // The press faces north and its motor sits to the south.
        turned(game, AllBlocks.MECHANICAL_PRESS.getDefaultState().setValue(HorizontalKineticBlock.HORIZONTAL_FACING, Direction.NORTH),
                depot.above(2), Direction.SOUTH, gems);
        // The player puts a snow block on the depot under the press.
        use(game, depot, new ItemStack(Blocks.SNOW_BLOCK));
        return (DepotBlockEntity) game.level().getBlockEntity(depot);
    }

    private static MillstoneBlockEntity millstone(GameSession game, int x, ItemStack... gems) {
        // The millstone is at y 65 and its motor directly below at y 64.
        BlockPos pos = new BlockPos(x, 65, ROW);
        turned(game, AllBlocks.MILLSTONE.getDefaultState(), pos, Direction.DOWN, gems);
        thrownOn(game, pos, new ItemStack(Blocks.COBBLESTONE));
        return (MillstoneBlockEntity) game.level().getBlockEntity(pos);
    }

    /** A mixer two blocks over a basin, into which sand and gravel are thrown. */
    private static BasinBlockEntity mixer(GameSession game, int x, ItemStack... gems) {
        BlockPos basin = new BlockPos(x, 64, ROW);
        game.level().setBlockAndUpdate(basin, AllBlocks.BASIN.getDefaultState());
        // The mixer sits two blocks over the basin, and its motor above it.
        turned(game, AllBlocks.MECHANICAL_MIXER.getDefaultState(), basin.above(2), Direction.UP, gems);
        thrownOn(game, basin, new ItemStack(Blocks.SAND));
        thrownOn(game, basin, new ItemStack(Blocks.GRAVEL));
        return (BasinBlockEntity) game.level().getBlockEntity(basin);
    }

    /** Two crushing wheels (the west one socketed) over stone; two gravel are thrown between them. */
    private static BlockPos crusher(GameSession game, int x, ItemStack... gems) {
        BlockPos between = new BlockPos(x, 64, ROW);
        game.level().setBlockAndUpdate(between.below(), Blocks.STONE.defaultBlockState());
        BlockState wheel = AllBlocks.CRUSHING_WHEEL.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Z);
        // Only the west wheel gets the gems; both wheels turn on the Z axis, driven by motors to
        // the north.
        turned(game, wheel, between.west(), Direction.NORTH, gems);
        turned(game, wheel, between.east(), Direction.NORTH);
        // One tick before the gravel is thrown, so both wheels are running when it lands.
        game.tick(1);
        thrownOn(game, between, new ItemStack(Blocks.GRAVEL, 2));
        return between;
    }

    /** The item entities' counts by item in and around the block. */
    private static Map<Item, Integer> itemsAround(GameSession game, BlockPos pos) {
        // Integer::sum merges entities of the same item, so two entities with 1 gravel each count
        // as 2.
        return game.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .collect(Collectors.toMap(item -> item.getItem().getItem(), item -> item.getItem().getCount(), Integer::sum));
    }

    /** A spout two blocks over a depot: the player pours a water bucket into it and puts the bucket on the depot. */
    private static SpoutBlockEntity spout(GameSession game, int x, ItemStack... gems) {
        BlockPos depot = new BlockPos(x, 64, ROW), spout = depot.above(2);
        game.level().setBlockAndUpdate(depot, AllBlocks.DEPOT.getDefaultState());
        game.level().setBlockAndUpdate(spout, AllBlocks.SPOUT.getDefaultState());
        if (gems.length > 0) socket(game, spout, gems);
        // The player pours the water bucket into the spout, which leaves an empty bucket in hand.
        use(game, spout, new ItemStack(Items.WATER_BUCKET));
        // The empty bucket in hand is put on the depot under the spout.
        use(game, depot, game.player().getMainHandItem());
        return (SpoutBlockEntity) game.level().getBlockEntity(spout);
    }

    private static ItemDrainBlockEntity drain(GameSession game, int x, ItemStack... gems) {
        BlockPos pos = new BlockPos(x, 64, ROW);
        game.level().setBlockAndUpdate(pos, AllBlocks.ITEM_DRAIN.getDefaultState());
        if (gems.length > 0) socket(game, pos, gems);
        // A full water bucket is dropped onto the drain.
        thrownOn(game, pos, new ItemStack(Items.WATER_BUCKET));
        return (ItemDrainBlockEntity) game.level().getBlockEntity(pos);
    }

    /** A blaze burner the player feeds a blaze cake, or throws an egg at from two blocks above. */
    private static BlazeBurnerBlockEntity burner(GameSession game, int x, boolean cake, ItemStack... gems) {
        BlockPos pos = new BlockPos(x, 64, ROW);
        game.level().setBlockAndUpdate(pos, AllBlocks.BLAZE_BURNER.getDefaultState());
        if (gems.length > 0) socket(game, pos, gems);
        if (cake) {
            // The player right-clicks the burner holding a blaze cake.
            use(game, pos, AllItems.BLAZE_CAKE.asStack());
        } else {
            ServerPlayer player = game.player();
            // The player stands two blocks up, at y 66, looking straight down (x rotation 90), so
            // the egg is thrown onto the burner; the rotation is reset afterwards.
            player.setPos(x + 0.5, 66, ROW + 0.5);
            player.setXRot(90);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EGG));
            player.gameMode.useItem(InteractionHand.MAIN_HAND);
            player.setXRot(0);
        }
        return (BlazeBurnerBlockEntity) game.level().getBlockEntity(pos);
    }

    /** A piston facing east before a line of 5 stones, socketed with Impact when asked, then turned by a motor below. */
    private static BlockPos piston(GameSession game, BlockPos pos, boolean impact) {
        ServerLevel level = game.level();
        // Five stones in a row east of the piston.
        for (int i = 1; i <= 5; i++) level.setBlockAndUpdate(pos.offset(i, 0, 0), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(pos, AllBlocks.MECHANICAL_PISTON.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        if (impact) socket(game, pos, ApotheosisGemCompat.machineGemStack(MachineGem.IMPACT, null));
        level.setBlockAndUpdate(pos.below(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        ((CreativeMotorBlockEntity) level.getBlockEntity(pos.below())).setGeneratedSpeed(64);
        // Two ticks for the motor to power the piston before the caller checks the stones.
        game.tick(2);
        return pos;
    }

    private static GeneratingKineticBlockEntity generator(GameSession game, Block block, BlockPos pos, boolean momentum) {
        // Both the water wheel and the windmill bearing are placed facing up.
        game.level().setBlockAndUpdate(pos, block.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        if (momentum) socket(game, pos, ApotheosisGemCompat.machineGemStack(MachineGem.MOMENTUM, null));
        GeneratingKineticBlockEntity generator = (GeneratingKineticBlockEntity) game.level().getBlockEntity(pos);
        if (generator instanceof WaterWheelBlockEntity wheel) { // water flowing past it
            // The flow score is set by hand, with no water placed, and then the generated rotation
            // is recomputed from it.
            wheel.flowScore = 1;
            generator.updateGeneratedRotation();
        } else { // 16 sail blocks on the bearing, assembled by an empty-handed click
            for (int i = 1; i <= 16; i++) game.level().setBlockAndUpdate(pos.above(i), AllBlocks.SAIL.getDefaultState());
            game.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            // An empty-handed click on the bearing assembles its sails.
            game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        }
        // One tick so the generated speed spreads to the block entity.
        game.tick(1);
        return generator;
    }

    /** A fan at x blowing up at 64 RPM from a creative motor below it, with ice in front when asked, and its gems. */
    private static EncasedFanBlockEntity fan(GameSession game, int x, boolean ice, MachineGem... gems) {
        ServerLevel level = game.level();
        BlockPos motor = new BlockPos(x, 64, Z), fan = motor.above();
        if (ice) level.setBlockAndUpdate(fan.above(), Blocks.ICE.defaultBlockState());
        level.setBlockAndUpdate(fan, AllBlocks.ENCASED_FAN.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        ItemStack[] stacks = new ItemStack[gems.length];
        // Each gem is turned into a stack with a null rarity and all are socketed in one call.
        for (int i = 0; i < gems.length; i++) stacks[i] = ApotheosisGemCompat.machineGemStack(gems[i], null);
        if (gems.length > 0) socket(game, fan, stacks);
        level.setBlockAndUpdate(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        ((CreativeMotorBlockEntity) level.getBlockEntity(motor)).setGeneratedSpeed(64);
        // Two ticks for the motor to power the fan and set up its air current.
        game.tick(2);
        return (EncasedFanBlockEntity) level.getBlockEntity(fan);
    }

    private static ItemEntity item(GameSession game, int x, ItemStack stack) {
        // At rest at y 67, over the fan at y 65.
        ItemEntity item = new ItemEntity(game.level(), x + 0.5, 67, Z + 0.5, stack, 0, 0, 0);
        game.level().addFreshEntity(item);
        return item;
    }

    private static int processingTime(ItemEntity item) {
        // A missing compound or key reads as 0, which the velocity test treats as processing not
        // yet started.
        return item.getPersistentData().getCompound("CreateFanProcessing").getCompound("Processing").getInt("Time");
    }

    /** A piston at x facing east, three extension poles behind it and the machine facing east on its face, socketed. */
    private static BlockPos actorOnPiston(GameSession game, int x, Block machine, ItemStack... gems) {
        ServerLevel level = game.level();
        BlockPos piston = new BlockPos(x, 64, Z);
        // Three extension poles behind the piston, west of it.
        for (int i = 1; i <= 3; i++) level.setBlockAndUpdate(piston.offset(-i, 0, 0), AllBlocks.PISTON_EXTENSION_POLE.getDefaultState());
        level.setBlockAndUpdate(piston, AllBlocks.MECHANICAL_PISTON.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        level.setBlockAndUpdate(piston.east(), machine.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        // The gems go into the machine on the piston's face, not into the piston.
        if (gems.length > 0) socket(game, piston.east(), gems);
        return piston;
    }

    /**
     * Motors below the pistons turn them together at 32 RPM: each machine in front rides its contraption. The machines'
     * movement contexts, in order.
     */
    private static List<MovementContext> turn(GameSession game, BlockPos... pistons) {
        ServerLevel level = game.level();
        for (BlockPos piston : pistons) {
            BlockState motor = AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP);
            level.setBlockAndUpdate(piston.below(), motor);
            ((CreativeMotorBlockEntity) level.getBlockEntity(piston.below())).setGeneratedSpeed(32);
        }
        // Two ticks for the motors to start and the pistons to assemble their contraptions.
        game.tick(2);
        // Each contraption is found by the box just east of its piston, and its actor is returned
        // in the same order as the pistons were given.
        return Stream.of(pistons).map(piston -> level.getEntitiesOfClass(ControlledContraptionEntity.class, new AABB(piston.east())).get(0))
                .map(contraption -> contraption.getContraption().getActorAt(new BlockPos(1, 0, 0)).getValue()) // local to the piston's head
                .toList();
    }

    private static Mob pig(ServerLevel level, BlockPos pos) {
        Mob pig = EntityType.PIG.create(level);
        pig.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // With no gravity, the pig stays at the drill's height instead of moving with the world.
        pig.setNoGravity(true);
        level.addFreshEntity(pig);
        return pig;
    }

    /** A two-log trunk at pos. */
    private static BlockPos trunk(GameSession game, BlockPos pos) {
        game.level().setBlockAndUpdate(pos, Blocks.OAK_LOG.defaultBlockState());
        // The second log stands above the first.
        game.level().setBlockAndUpdate(pos.above(), Blocks.OAK_LOG.defaultBlockState());
        return pos;
    }

    /** The logs lying within three blocks of the felled trunk. */
    private static int logsAround(GameSession game, BlockPos trunk) {
        // Counts oak log items, not entities, within three blocks of the trunk, so a stack of 3
        // counts as 3.
        return game.level().getEntitiesOfClass(ItemEntity.class, new AABB(trunk).inflate(3)).stream()
                .filter(item -> item.getItem().is(Blocks.OAK_LOG.asItem())).mapToInt(item -> item.getItem().getCount()).sum();
    }

    /** The player right-clicks the machine with the wrench, shift-clicks each gem from the inventory and closes the menu. */
    private static void socket(GameSession game, BlockPos pos, ItemStack... gems) {
        ServerPlayer player = game.player();
        // The player stands two and a half blocks south of the machine, within reach of the wrench
        // click.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()));
        // Each gem goes into inventory slot 9 + i, so one slot is used per gem.
        for (int i = 0; i < gems.length; i++) player.getInventory().setItem(9 + i, gems[i].copy());
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // The click must open the socket menu; the test fails here otherwise.
        MachineSocketMenu menu = assertInstanceOf(MachineSocketMenu.class, player.containerMenu);
        // Menu slot 4 + i is shift-clicked for the i-th gem, so the gems are moved in the order
        // given.
        for (int i = 0; i < gems.length; i++) menu.clicked(4 + i, 0, ClickType.QUICK_MOVE, player);
        // The menu is closed, and the next setup starts with no container open.
        player.closeContainer();
    }
}
