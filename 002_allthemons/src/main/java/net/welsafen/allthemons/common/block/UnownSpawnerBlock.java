/*
 * Has no state properties or interaction; it exists only to host an UnownSpawnerBlockEntity and
 * tick it on the server. It keeps BaseEntityBlock's default render shape, and clients get no
 * ticker.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.UnownSpawnerBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Invisible worldgen block whose block entity spawns Unown near players, then tears down.
 */
public class UnownSpawnerBlock extends BaseEntityBlock {
    public static final MapCodec<UnownSpawnerBlock> CODEC = simpleCodec(UnownSpawnerBlock::new);

    public UnownSpawnerBlock(Properties pProperties) {
        super(pProperties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new UnownSpawnerBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns null when type is not the registered Unown spawner type.
        return level.isClientSide ? null : createTickerHelper(type, AllTheMonsRegistrator.UNOWN_SPAWNER_BLOCK_ENTITY.get(), UnownSpawnerBlockEntity::tick);
    }
}
