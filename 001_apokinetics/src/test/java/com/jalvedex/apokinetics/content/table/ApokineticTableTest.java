/*
 * Builds a creative motor, a vertical shaft, and an Apokinetic Table in a stack, then puts a
 * VELOCITY gem on the table. The test checks that the gem's rotation charges at the configured
 * rate and interval and that its level rises. It also checks that the table's menu and screen
 * open, that its item tooltip lists the level thresholds and scrolls, and that breaking the table
 * drops the charged gem. A server config is loaded for the test and reset in a finally block, so
 * later tests see default values.
 */
package com.jalvedex.apokinetics.content.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 2: the Apokinetic Table on a turning shaft charges a gem's rotation, opens its menu, drops its gem.
class ApokineticTableTest {
    @Test
    void chargesGemOnTurningShaftOpensMenuAndDropsGem() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        player.setPos(102.5, 64, 0.5);
        // From bottom to top: motor at y 62, shaft at 63, table at 64.
        BlockPos motorPos = new BlockPos(100, 62, 0), shaftPos = motorPos.above(), tablePos = shaftPos.above();
        level.setBlock(motorPos, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP), 3);
        level.setBlock(shaftPos, AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Y), 3);
        ((CreativeMotorBlockEntity) level.getBlockEntity(motorPos)).setGeneratedSpeed(256);
        // The server config as a world's file would give it: a charge every 5 ticks, gain 2 per RPM.
        AKConfig.SERVER_SPEC.load(Map.of("rotation.tableChargeIntervalTicks", 5, "rotation.tableRotationGainScale", 2.0));
        // The try block makes sure the config and the open screen are reset even when an assertion
        // fails.
        try {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_TABLE_ITEM.get()));
            // Using the table item on the top face of the shaft places the table on the shaft.
            click(player, shaftPos, Direction.UP);
            ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.VELOCITY,
                    RarityRegistry.INSTANCE.getValue(new ResourceLocation("apotheosis", "epic")));
            player.setItemInHand(InteractionHand.MAIN_HAND, gem);
            click(player, tablePos, Direction.NORTH);
            // An empty hand shows that the gem moved onto the table instead of being copied.
            assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
            ApokineticTableBlockEntity table = (ApokineticTableBlockEntity) level.getBlockEntity(tablePos);
            assertEquals(1, table.getHeldStack().getCount());

            game.tick(3);
            // After three ticks the table runs at the motor's full 256 RPM.
            assertEquals(256f, table.getSpeed());
            float stressAtStart = table.stress;
            long before = GemRotation.get(table.getHeldStack());
            game.tick(5);
            // One charge adds 256 RPM × a gain of 2 = 512 rotation.
            assertEquals(before + 512, GemRotation.get(table.getHeldStack())); // 256 RPM x 2, once per 5 ticks
            // The rotation is stored as a long under the ApokineticsRotation key of the gem's tag.
            assertTrue(table.getHeldStack().getTag().getLong("ApokineticsRotation") > 0);
            // The listed per-level amounts add up: 1,116 + 1,652 = 2,768 for level 2. At 512 per
            // charge, that takes six charges.
            game.tick(40); // past 2,768 rotation: level 2 of the default thresholds
            assertEquals(2, GemRotation.level(table.getHeldStack()));
            // The table's stress grows as the gem levels up.
            assertTrue(table.stress > stressAtStart, table.stress + " > " + stressAtStart);

            // Empty hand: the menu and its screen open, showing the gem.
            click(player, tablePos, Direction.NORTH);
            assertInstanceOf(ApokineticTableScreen.class, game.client().screen);
            // The menu's stack is the very gem that sits on the table.
            assertEquals(MachineGem.VELOCITY, ApotheosisGemCompat.getMachineGem(((ApokineticTableMenu) player.containerMenu).tableStack()).orElseThrow());

            // The table item's tooltip lists the levels; the wheel over the open screen scrolls them.
            ItemStack tableItem = new ItemStack(AKRegistries.APOKINETIC_TABLE_ITEM.get());
            assertTrue(tooltip(game, tableItem).contains("  L1: 1,116 Rotation  •  4,096 SU"), tooltip(game, tableItem).toString());
            // Scrolling down moves the tooltip's level list, so L2 becomes the first line under
            // its header.
            assertTrue(game.client().mouseHandler.onScroll(0, 0, -1));
            List<String> scrolled = tooltip(game, tableItem);
            assertTrue(scrolled.get(scrolled.indexOf("Levels / SU at 256 RPM") + 1).startsWith("  L2: 1,652 Rotation"), scrolled.toString());

            player.gameMode.destroyBlock(tablePos);
            // The filter keeps only machine gems, so the table item's own drop is not counted.
            List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(tablePos).inflate(1, 1, 1),
                    e -> ApotheosisGemCompat.getMachineGem(e.getItem()).isPresent());
            assertEquals(1, drops.size());
            // The dropped gem keeps the level it reached on the table.
            assertEquals(2, GemRotation.level(drops.get(0).getItem()));
        } finally {
            // The screen is closed and the empty config map restores the defaults for the tests
            // that follow.
            game.client().setScreen(null);
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    private static void click(ServerPlayer player, BlockPos pos, Direction face) {
        // Every click aims at the centre of the block, and the face tells the block which side was
        // used.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    private static List<String> tooltip(GameSession game, ItemStack stack) {
        // The tooltip is built against the client's level and local player and turned into plain
        // strings for comparison.
        return stack.getTooltipLines(Item.TooltipContext.of(game.client().level), game.localPlayer(), TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }
}
