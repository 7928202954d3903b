/*
 * Holds only a horizontal FACING property. Placement sets it, and nothing in this class changes it
 * afterwards.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Decorative doll that faces the player who placed it.
 */
public class PecharuntDollBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<PecharuntDollBlock> CODEC = simpleCodec(PecharuntDollBlock::new);

    public PecharuntDollBlock(Properties pProperties) {
        super(pProperties);
        // NORTH is the value for any state built outside placement.
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, or setValue on it throws.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Uses the opposite of the placer's horizontal view, so looking south gives FACING north.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
}
