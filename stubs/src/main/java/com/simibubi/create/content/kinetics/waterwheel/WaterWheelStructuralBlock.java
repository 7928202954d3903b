// Stand-in for Create's WaterWheelStructuralBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.waterwheel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A part of a large water wheel, pointing toward the wheel. */
public class WaterWheelStructuralBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public WaterWheelStructuralBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
        super.createBlockStateDefinition(builder);
    }

    /** The wheel block this part belongs to: the one its FACING points at. */
    public static BlockPos getMaster(BlockGetter level, BlockPos pos, BlockState state) {
        Direction direction = state.getValue(FACING);
        BlockPos targetedPos = pos.relative(direction);
        BlockState targetedState = level.getBlockState(targetedPos);
        if (targetedState.getBlock() instanceof WaterWheelStructuralBlock) return getMaster(level, targetedPos, targetedState);
        return targetedPos;
    }

    /** Whether the part still leads to a block that is not another part. */
    public boolean stillValid(BlockGetter level, BlockPos pos, BlockState state, boolean clientSide) {
        if (!state.is(this)) return false;
        BlockPos masterPos = getMaster(level, pos, state);
        return !(level.getBlockState(masterPos).getBlock() instanceof WaterWheelStructuralBlock) && !level.getBlockState(masterPos).isAir();
    }
}
