/*
 * Places Create shafts that nothing drives around an origin, then runs one server scan with a
 * radius of 10. It checks which blocks the scan counts and how it groups them. Shafts share a
 * group only when their axes join end to end, and groups come back ordered by distance from the
 * origin. The test ticks once before scanning so the placed blocks settle.
 */
package com.jalvedex.apokinetics.content.scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

// Standing shafts that no source turns are grouped by whether their shafts meet, nearest group first.
class FactoryScannerGroupingTest {
    @Test
    void idleMachinesGroupByShaftConnectionWithinTheRadius() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // The origin sits four blocks west of the X pair, so the distances to each group differ
        // and their order is fixed.
        BlockPos origin = new BlockPos(620, 64, 120);
        shaft(level, new BlockPos(624, 64, 120), Direction.Axis.X); // two shafts along X: joined end to end
        shaft(level, new BlockPos(625, 64, 120), Direction.Axis.X);
        // It is adjacent to (625, 64, 120), but a Z axis does not meet an X shaft, so it must form
        // its own group.
        shaft(level, new BlockPos(626, 64, 120), Direction.Axis.Z); // touches the pair but its shaft points along Z
        shaft(level, new BlockPos(620, 64, 122), Direction.Axis.Y); // alone, nearest to the origin
        shaft(level, new BlockPos(620, 64, 131), Direction.Axis.Y); // outside a radius of 10
        // One tick after placement, before the scan reads the blocks.
        game.tick(1);

        FactoryScannerSnapshot snapshot = FactoryScannerServer.scan(level, origin, 10, 1000);
        // Four of the five shafts count, because (620, 64, 131) is 11 blocks from the origin along
        // z and lies outside the radius of 10.
        assertEquals(4, snapshot.detectedMachines());
        // Expected order by distance: the lone Y shaft at 2 blocks, the X pair starting at 4, then
        // the Z shaft at 6.
        assertEquals(List.of(List.of(new BlockPos(620, 64, 122)), List.of(new BlockPos(624, 64, 120), new BlockPos(625, 64, 120)),
                List.of(new BlockPos(626, 64, 120))), snapshot.networks().stream().map(FactoryScannerGroupingTest::positions).toList());
        // With no motor anywhere, every group reports IDLE.
        snapshot.networks().forEach(n -> assertEquals(FactoryScannerSnapshot.NetworkStatus.IDLE, n.status()));
    }

    private static void shaft(ServerLevel level, BlockPos pos, Direction.Axis axis) {
        level.setBlock(pos, AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, axis), 3);
    }

    private static List<BlockPos> positions(FactoryScannerSnapshot.NetworkSnapshot network) {
        // Positions are sorted, so the comparison does not depend on the order in which the
        // scanner lists a group's machines.
        return network.machines().stream().map(FactoryScannerSnapshot.MachineSnapshot::blockPos).sorted().toList();
    }
}
