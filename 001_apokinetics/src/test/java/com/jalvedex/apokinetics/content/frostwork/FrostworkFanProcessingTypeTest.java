/*
 * Builds motor, fan and ice columns at separate x positions, so both tests and the other tests in
 * the session can share one level. The columns at 404 and 414 are socketed with a Frostwork gem
 * through the wrench's menu. The first test drops three ice items above each column, while the
 * second places a depot there that the player fills with three ice. After ticking, the gem fan's
 * ice has become three packed ice, and the fan without the gem leaves it as ice. Each test
 * compares a plain fan with a socketed fan built the same way, so the gem is the only difference.
 */
package com.jalvedex.apokinetics.content.frostwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.socket.MachineSocketMenu;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import java.nio.file.Path;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 6: a fan with a socketed Frostwork gem, blowing through ice, turns ice items in its air into packed ice, and
// also the ice a depot in its air holds; the same fan without the gem leaves them as they are.
class FrostworkFanProcessingTypeTest {
    @Test
    void fanThroughIceWithFrostworkGemMakesPackedIce() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // The plain column is built at x 400 and the gem column at x 404, and both get the same
        // drop of ice.
        ItemEntity plain = dropIce(level, fanThroughIce(game, level, 400, false));
        ItemEntity frosted = dropIce(level, fanThroughIce(game, level, 404, true));
        // 120 ticks give the fan time to process the items lying in its air.
        game.tick(120);
        assertSame(Items.PACKED_ICE, frosted.getItem().getItem());
        // The count stays at 3, so each ice item turns into one packed ice.
        assertEquals(3, frosted.getItem().getCount());
        assertSame(Blocks.ICE.asItem(), plain.getItem().getItem());
    }

    @Test
    void frostworkFanProcessesIceHeldOnDepot() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        DepotBlockEntity plain = depotWithIce(game, level, fanThroughIce(game, level, 410, false));
        DepotBlockEntity frosted = depotWithIce(game, level, fanThroughIce(game, level, 414, true));
        // Waits Create's configured fan processing time plus five ticks, so the held stack has
        // been processed once.
        game.tick(AllConfigs.server().kinetics.fanProcessingTime.get() + 5);
        assertSame(Items.PACKED_ICE, frosted.getHeldItem().getItem());
        assertEquals(3, frosted.getHeldItem().getCount());
        assertSame(Blocks.ICE.asItem(), plain.getHeldItem().getItem());
    }

    // Motor, fan blowing up and ice above it at x; the gem socketed through the wrench's menu. Returns the block
    // above the ice.
    private static BlockPos fanThroughIce(GameSession game, ServerLevel level, int x, boolean socket) {
        // The motor is at y 64, the fan at 65 and the ice block at 66, so the returned position is
        // y 67, just above the ice.
        BlockPos motor = new BlockPos(x, 64, 0), fan = motor.above();
        level.setBlockAndUpdate(fan.above(), Blocks.ICE.defaultBlockState());
        level.setBlockAndUpdate(fan, AllBlocks.ENCASED_FAN.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        if (socket) {
            ServerPlayer player = game.player();
            // The player stands two blocks east of the column, close enough to use the wrench on
            // the fan.
            player.setPos(x + 2.5, 64, 0.5);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()));
            player.getInventory().setItem(1, ApotheosisGemCompat.machineGemStack(MachineGem.FROSTWORK, null));
            player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(fan), Direction.UP, fan, false));
            // Checks that the wrench opened the socket menu before the shift-click, which only
            // moves the gem into the socket when that menu is open.
            MachineSocketMenu menu = assertInstanceOf(MachineSocketMenu.class, player.containerMenu);
            // The shift-click of slot 32 (4 + 27 + 1) takes the gem from inventory slot 1, where
            // it was just placed.
            menu.clicked(4 + 27 + 1, 0, ClickType.QUICK_MOVE, player);
            player.closeContainer();
        }
        // The creative motor goes under the fan, facing up, and is then set to 64 RPM so the fan
        // blows upward through the ice.
        level.setBlockAndUpdate(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        ((CreativeMotorBlockEntity) level.getBlockEntity(motor)).setGeneratedSpeed(64);
        // Two ticks pass before the caller adds the items or the depot.
        game.tick(2);
        return fan.above(2);
    }

    // Three ice items lying on the ice.
    private static ItemEntity dropIce(ServerLevel level, BlockPos pos) {
        // The stack has zero velocity and is centred on the block at the bottom of the returned
        // position, so it rests on top of the ice block.
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(Blocks.ICE, 3), 0, 0, 0);
        level.addFreshEntity(item);
        return item;
    }

    // A depot at pos, on which the player puts three ice.
    private static DepotBlockEntity depotWithIce(GameSession game, ServerLevel level, BlockPos pos) {
        level.setBlockAndUpdate(pos, AllBlocks.DEPOT.getDefaultState());
        // The player right-clicks the depot with three ice in hand, which leaves the ice held on
        // the depot.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Blocks.ICE, 3));
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (DepotBlockEntity) level.getBlockEntity(pos);
    }
}
