// Stand-in for Create's DirectionalAxisKineticBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A directional kinetic block whose shaft runs along one of the two axes across its facing: the first of them in
 * x, y, z order when AXIS_ALONG_FIRST_COORDINATE is set, else the second.
 */
public class DirectionalAxisKineticBlock extends DirectionalKineticBlock {
    public static final BooleanProperty AXIS_ALONG_FIRST_COORDINATE = BooleanProperty.create("axis_along_first");

    public DirectionalAxisKineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS_ALONG_FIRST_COORDINATE);
        super.createBlockStateDefinition(builder);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        Direction.Axis facing = state.getValue(FACING).getAxis();
        Direction.Axis first = facing == Direction.Axis.X ? Direction.Axis.Y : Direction.Axis.X;
        Direction.Axis second = facing == Direction.Axis.Z ? Direction.Axis.Y : Direction.Axis.Z;
        return state.getValue(AXIS_ALONG_FIRST_COORDINATE) ? first : second;
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == getRotationAxis(state);
    }
}
