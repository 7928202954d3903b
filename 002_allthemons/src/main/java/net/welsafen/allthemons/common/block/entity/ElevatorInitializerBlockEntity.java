/*
 * Starts the Create elevator pulley directly below and then removes itself. Every 20 ticks it
 * looks at the block underneath. It clicks a stopped pulley that has a kinetic network and nonzero
 * speed. It replaces itself with air once that pulley is running, or if no pulley is there.
 */
package net.welsafen.allthemons.common.block.entity;

import com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlockEntity;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ElevatorInitializerBlockEntity extends BlockEntity {
    private int ticks = 0;
    /**
     * The counter is incremented before the modulo test, so with 20 the first check comes on the
     * 20th tick, then every 20 after.
     */
    private static int TICK_INTERVAL = 20;

    public ElevatorInitializerBlockEntity(BlockPos pos, BlockState blockState) {
        super(AllTheMonsRegistrator.ELEVATOR_INITIALIZER_BLOCK_ENTITY.get(), pos, blockState);
    }

    private boolean shouldTick() {
        return ticks % TICK_INTERVAL == 0;
    }

    private void increaseTickCounter() {
        this.ticks++;
    }

    public static void tick(Level level, BlockPos blockPos, BlockState blockState, ElevatorInitializerBlockEntity be) {
        be.increaseTickCounter();

        if (be.shouldTick()) {
            var belowBePos = blockPos.relative(Direction.DOWN);
            var belowBe = level.getBlockEntity(belowBePos);

            if (belowBe instanceof ElevatorPulleyBlockEntity elevatorBe) {
                if (elevatorBe.running) {
                    AllTheMons.LOGGER.debug("Elevator Pulley is now running, deleting itself.");
                    level.setBlockAndUpdate(blockPos, Blocks.AIR.defaultBlockState());
                } else {
                    // A pulley without a network or at zero speed is left alone and retried on the
                    // next check.
                    if (elevatorBe.hasNetwork() && Math.abs(elevatorBe.getSpeed()) > 0) {
                        AllTheMons.LOGGER.debug("Clicking Elevator Pulley at {} {}", level.dimension().location(), belowBePos.toShortString());
                        elevatorBe.clicked();
                    }
                }
            } else {
                // Anything else below, including no block entity, means there is nothing to start,
                // so the initializer removes itself.
                AllTheMons.LOGGER.debug("Elevator Pulley NOT found at {} {}", level.dimension().location(), belowBePos.toShortString());
                level.setBlockAndUpdate(blockPos, Blocks.AIR.defaultBlockState());
            }
        }
    }
}
