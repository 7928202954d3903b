/*
 * Declares the Deoxys shrine base block. It keeps a horizontal facing chosen at placement and
 * hosts a DeoxysBaseBlockEntity that ticks only on the server. The block holds just the facing in
 * its state; all minigame work is in the block entity's serverTick.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.DeoxysBaseBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * The Deoxys shrine's base. Its front (HORIZONTAL_FACING) orients the crystals the minigame
 * places; the block entity runs the minigame on the server.
 */
public class DeoxysBaseBlock extends BaseEntityBlock {
    public static final MapCodec<DeoxysBaseBlock> CODEC = simpleCodec(DeoxysBaseBlock::new);

    public DeoxysBaseBlock(Properties pProperties) {
        super(pProperties);
        // North is only the fallback; placement replaces it.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // HORIZONTAL_FACING must be registered here, or the setValue calls in the constructor and
        // in placement throw.
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        // BaseEntityBlock defaults to an invisible render shape; MODEL makes the block's own model
        // draw.
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the placing player: placing while looking east gives a west-facing base.
        return this.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new DeoxysBaseBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker; createTickerHelper returns null for any type other than the
        // registered Deoxys base type.
        return level.isClientSide ? null : createTickerHelper(type, AllTheMonsRegistrator.DEOXYS_BASE_BLOCK_ENTITY.get(), DeoxysBaseBlockEntity::serverTick);
    }
}
