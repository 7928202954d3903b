/*
 * A decorative block that is placed along the player's horizontal facing axis and has a LIT
 * property. Its shape is two boxes laid along Z for the X axis, and SHAPE_Z is built once by
 * rotating SHAPE_X a quarter turn around Y. getShape picks one of the two by the HORIZONTAL_AXIS
 * state. Quarter-turn rotations swap that axis, and other rotations leave it as it is.
 */
package net.welsafen.allthemons.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TerapagosCrystalBlock extends Block {
    private static final VoxelShape SHAPE_X = Shapes.or(
            Shapes.box(0.2834375, 0.0, 0.4735, 0.7165625, 0.375, 0.9065625),
            Shapes.box(0.2834375, 0.0, 0.0934375, 0.7165625, 0.375, 0.5265)
    );
    /**
     * SHAPE_X must be declared above this line, because static fields are set up in order.
     */
    private static final VoxelShape SHAPE_Z = rotateY90(SHAPE_X);

    // Rotates every box of the shape by 90 degrees around the vertical axis
    private static VoxelShape rotateY90(VoxelShape original) {
        // The one-element array lets the lambda replace the accumulated shape, since a lambda
        // cannot reassign a local variable.
        VoxelShape[] result = new VoxelShape[]{ Shapes.empty() };
        original.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
            // A point (x, z) becomes (1 - z, x). For the first box, z 0.4735 to 0.9065625 becomes
            // x 0.0934375 to 0.5265, and x 0.2834375 to 0.7165625 becomes the new z range.
            result[0] = Shapes.or(result[0], Shapes.box(
                    1.0 - maxZ, minY, minX,
                    1.0 - minZ, maxY, maxX
            ));
        });
        return result[0];
    }

    public TerapagosCrystalBlock(Properties pProperties) {
        super(pProperties);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(BlockStateProperties.LIT, false)
                .setValue(BlockStateProperties.HORIZONTAL_AXIS, Direction.Axis.Z)
        );
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.add(BlockStateProperties.LIT)
                .add(BlockStateProperties.HORIZONTAL_AXIS);
    }

    @Override
    protected BlockState rotate(BlockState pState, Rotation pRotation) {
        return switch (pRotation) {
            // Only quarter turns swap X and Z; a 180-degree turn or NONE keeps the same axis.
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> {
                Direction.Axis axis = pState.getValue(BlockStateProperties.HORIZONTAL_AXIS);
                yield pState.setValue(BlockStateProperties.HORIZONTAL_AXIS,
                        axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            }
            default -> pState;
        };
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext pContext) {
        // A player facing north or south places the block with axis Z, and one facing east or west
        // places it with axis X.
        return this.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_AXIS, pContext.getHorizontalDirection().getAxis());
    }

    protected VoxelShape getShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return pState.getValue(BlockStateProperties.HORIZONTAL_AXIS) == Direction.Axis.X ? SHAPE_X : SHAPE_Z;
    }
}
