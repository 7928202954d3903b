// Stand-in for Create's BeltBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A belt segment; the chain runs from its START segment (the controller) along HORIZONTAL_FACING. */
public class BeltBlock extends HorizontalKineticBlock implements IBE<BeltBlockEntity> {
    public static final EnumProperty<BeltSlope> SLOPE = EnumProperty.create("slope", BeltSlope.class);
    public static final EnumProperty<BeltPart> PART = EnumProperty.create("part", BeltPart.class);

    public BeltBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** A belt turns across its length (upright on a sideways belt); only its end pulleys take shafts. */
    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        if (state.getValue(SLOPE) == BeltSlope.SIDEWAYS) return Direction.Axis.Y;
        return state.getValue(HORIZONTAL_FACING).getClockWise().getAxis();
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == getRotationAxis(state) && state.getValue(PART) != BeltPart.MIDDLE;
    }

    /** A flat belt is the lower half of its block, so air blows over it. */
    private static final VoxelShape FLAT = Block.box(0, 0, 0, 16, 8, 16);

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A half block or a full block here; Create gives each slope and part its own shape.
        return state.getValue(SLOPE) == BeltSlope.HORIZONTAL ? FLAT : Shapes.block();
    }

    @Override
    public Class<BeltBlockEntity> getBlockEntityClass() {
        return BeltBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends BeltBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.BELT.get();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SLOPE, PART);
        super.createBlockStateDefinition(builder);
    }

    /** Positions of every segment of the belt whose controller is at controllerPos, in chain order. */
    public static List<BlockPos> getBeltChain(Level world, BlockPos controllerPos) {
        List<BlockPos> positions = new ArrayList<>();
        if (!(world.getBlockEntity(controllerPos) instanceof BeltBlockEntity controller)) return positions;
        BlockPos current = controllerPos;
        // Walks beltLength steps here, always including the controller; Create instead follows
        // belt block states until the chain ends.
        for (int i = 0; i < Math.max(1, controller.beltLength); i++) {
            positions.add(current);
            if (!(world.getBlockEntity(current) instanceof BeltBlockEntity segment)) break;
            current = current.offset(segment.getBeltChainDirection());
        }
        return positions;
    }
}
