// Stand-in for Create's MechanicalCrafterBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A mechanical crafter; POINTING says which way it passes items. */
public class MechanicalCrafterBlock extends HorizontalKineticBlock {
    public static final EnumProperty<Pointing> POINTING = EnumProperty.create("pointing", Pointing.class);

    public MechanicalCrafterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POINTING);
        super.createBlockStateDefinition(builder);
    }

    /** The side the crafter passes items to: its pointing turned onto its facing plane. */
    public static Direction getTargetDirection(BlockState state) {
        // For a non-crafter state getValue throws here; Create's version returns UP.
        Direction facing = state.getValue(HORIZONTAL_FACING);
        return switch (state.getValue(POINTING)) {
            case UP -> Direction.UP;
            case DOWN -> Direction.DOWN;
            case LEFT -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
        };
    }

    /** Whether the block at targetPos is a crafter facing the same way (one it can pass items to). */
    public static boolean isValidTarget(Level level, BlockPos targetPos, BlockState state) {
        BlockState target = level.getBlockState(targetPos);
        return target.getBlock() instanceof MechanicalCrafterBlock
            && target.getValue(HORIZONTAL_FACING) == state.getValue(HORIZONTAL_FACING)
            && getTargetDirection(state) != getTargetDirection(target).getOpposite();
    }
}
