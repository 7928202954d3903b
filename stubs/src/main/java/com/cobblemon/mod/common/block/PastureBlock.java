// Stand-in for Cobblemon's PastureBlock (outside mod): only what this project calls.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** The pasture block, facing where its Pokémon come out: its block entity checks its tethered Pokémon on the server. */
public class PastureBlock extends BaseEntityBlock {
    public PastureBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HorizontalDirectionalBlock.FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PokemonPastureBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() ? null : createTickerHelper(type, CobblemonBlockEntities.PASTURE, PokemonPastureBlockEntity::serverTick);
    }
}
