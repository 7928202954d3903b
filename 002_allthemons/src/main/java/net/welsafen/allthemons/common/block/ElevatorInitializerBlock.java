/*
 * Hosts an ElevatorInitializerBlockEntity that does the elevator setup. The block itself only
 * supplies a codec, a visible model and a server-side ticker that calls
 * ElevatorInitializerBlockEntity.tick. Clients get no ticker, so all the work runs on the server.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.ElevatorInitializerBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Structure block that starts the Create elevator pulley below it, then removes itself.
 */
public class ElevatorInitializerBlock extends BaseEntityBlock {
    public static final MapCodec<ElevatorInitializerBlock> CODEC = simpleCodec(ElevatorInitializerBlock::new);

    public ElevatorInitializerBlock(Properties pProperties) {
        super(pProperties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        // Overrides BaseEntityBlock's invisible default so the block shows its model.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new ElevatorInitializerBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper yields null when type is not the registered initializer type.
        return level.isClientSide ? null : createTickerHelper(type, AllTheMonsRegistrator.ELEVATOR_INITIALIZER_BLOCK_ENTITY.get(), ElevatorInitializerBlockEntity::tick);
    }
}
