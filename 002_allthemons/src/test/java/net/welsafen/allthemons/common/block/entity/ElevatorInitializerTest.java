package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlockEntity;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Job 11: the initializer clicks the turning elevator pulley below it until it runs, then removes itself; with no
// pulley below it removes itself at once.
class ElevatorInitializerTest {
    @Test
    void startsTheTurningPulleyBelowThenRemovesItself() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos pulley = new BlockPos(1500, 64, 0);
        // Pulley facing north: its shaft runs east-west, driven by a creative motor on its west side.
        level.setBlock(pulley, AllBlocks.ELEVATOR_PULLEY.getDefaultState().setValue(HorizontalKineticBlock.HORIZONTAL_FACING, Direction.NORTH), 3);
        level.setBlock(pulley.west(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST), 3);
        level.setBlock(pulley.above(), AllTheMonsRegistrator.ELEVATOR_INITIALIZER.get().defaultBlockState(), 3);
        BlockPos lone = new BlockPos(1510, 64, 0);
        level.setBlock(lone, AllTheMonsRegistrator.ELEVATOR_INITIALIZER.get().defaultBlockState(), 3);

        game.tick(21);
        assertTrue(((ElevatorPulleyBlockEntity) level.getBlockEntity(pulley)).running);
        assertTrue(level.getBlockState(lone).isAir());
        assertFalse(level.getBlockState(pulley.above()).isAir());
        game.tick(20);
        assertTrue(level.getBlockState(pulley.above()).isAir());
    }
}
