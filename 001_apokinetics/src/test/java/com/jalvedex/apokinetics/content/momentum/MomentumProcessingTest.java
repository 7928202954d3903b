package com.jalvedex.apokinetics.content.momentum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import java.nio.file.Path;
import java.util.List;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 7: a 64 RPM belt with a Momentum gem throws cobblestone off its end, and the thrown stack becomes gravel (the
// same belt without the gem, or with it below the recipe's speed, drops it as it is); packed ice thrown at a depot
// holding packed ice crafts blue ice there.
class MomentumProcessingTest {
    @Test
    void fastBeltWithMomentumGemThrowsAndCrafts() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // Without the gem the belt only drops the cobblestone, unchanged.
        belt(game, level, 440, false, 64);
        belt(game, level, 448, true, 64);
        belt(game, level, 456, true, 64); // a depot holding packed ice stands past its end
        belt(game, level, 464, true, 48); // fast enough for Momentum, too slow for the gravel recipe
        // The depot is placed after the belt at 456, so it replaces the landing cobblestone that
        // belt() put at x 458.
        BlockPos depot = new BlockPos(458, 64, 0);
        level.setBlockAndUpdate(depot, AllBlocks.DEPOT.getDefaultState());
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.PACKED_ICE));
        // Using the packed ice on the depot puts it there, ready for the thrown packed ice to
        // craft with.
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(depot), Direction.UP, depot, false));
        game.tick(2);
        // Each stack is dropped 0.6 above the belt's start segment, so the belt carries it to the
        // end.
        level.addFreshEntity(new ItemEntity(level, 440.5, 64.6, 0.5, new ItemStack(Blocks.COBBLESTONE, 2), 0, 0, 0));
        level.addFreshEntity(new ItemEntity(level, 448.5, 64.6, 0.5, new ItemStack(Blocks.COBBLESTONE, 2), 0, 0, 0));
        level.addFreshEntity(new ItemEntity(level, 456.5, 64.6, 0.5, new ItemStack(Items.PACKED_ICE), 0, 0, 0));
        level.addFreshEntity(new ItemEntity(level, 464.5, 64.6, 0.5, new ItemStack(Blocks.COBBLESTONE, 2), 0, 0, 0));
        game.tick(30);
        assertEquals(List.of("2 minecraft:cobblestone"), items(level, 440));
        assertEquals(List.of("2 minecraft:gravel"), items(level, 448));
        assertEquals(List.of(), items(level, 456)); // the thrown packed ice went into the depot's craft
        assertEquals(List.of("2 minecraft:cobblestone"), items(level, 464));
        assertEquals("1 minecraft:blue_ice", ((DepotBlockEntity) level.getBlockEntity(depot)).getHeldItem().toString());
    }

    private static List<String> items(ServerLevel level, int x) {
        // The box is nine blocks wide, from three before the belt's start to six past it, spanning
        // the belt and its landing blocks: for x 448 it runs from 445 to 454.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 3, 60, -4, x + 6, 70, 4)).stream().map(e -> e.getItem().toString()).toList();
    }

    // A two-segment belt along x from x (as Create's belt connector makes it), driven at rpm by a motor at its
    // start; the gem socketed through the wrench's menu.
    private static void belt(GameSession game, ServerLevel level, int x, boolean socket, int rpm) {
        BlockPos start = new BlockPos(x, 64, 0);
        BlockState state = AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, Direction.EAST);
        level.setBlockAndUpdate(start, state.setValue(BeltBlock.PART, BeltPart.START));
        level.setBlockAndUpdate(start.east(), state.setValue(BeltBlock.PART, BeltPart.END));
        for (int i = 2; i < 5; i++) level.setBlockAndUpdate(start.offset(i, 0, 0), Blocks.COBBLESTONE.defaultBlockState()); // where thrown items land
        for (int i = 0; i < 2; i++) {
            BeltBlockEntity segment = (BeltBlockEntity) level.getBlockEntity(start.offset(i, 0, 0));
            // Both segments must share the length and the controller and carry their own index, so
            // the belt acts as one belt driven from its start.
            segment.beltLength = 2;
            segment.index = i;
            segment.setController(start);
        }
        if (socket) {
            ServerPlayer player = game.player();
            player.setPos(x + 0.5, 64, 3.5);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()));
            // The gem goes in hotbar slot 1. The quick-move below reaches it as menu slot 4 + 27 +
            // 1 = 32: after the menu's 4 own slots and the 27 main-inventory slots, hotbar slot 1.
            player.getInventory().setItem(1, ApotheosisGemCompat.machineGemStack(MachineGem.MOMENTUM, null));
            player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(start), Direction.UP, start, false));
            // Quick-moving the gem from the player's slot sends it into the belt's socket.
            player.containerMenu.clicked(4 + 27 + 1, 0, ClickType.QUICK_MOVE, player);
            player.closeContainer();
        }
        // The motor sits north of the start, facing south into it.
        level.setBlockAndUpdate(start.north(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.SOUTH));
        ((CreativeMotorBlockEntity) level.getBlockEntity(start.north())).setGeneratedSpeed(-rpm); // items run toward the end
    }
}
