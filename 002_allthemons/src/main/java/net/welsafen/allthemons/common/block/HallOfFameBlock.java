/*
 * Declares a plain block that places a HallOfFameBlockEntity at each position. It has no ticker,
 * no state properties and no interaction, and it renders its normal model.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import net.welsafen.allthemons.common.block.entity.HallOfFameBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HallOfFameBlock extends BaseEntityBlock {
    public static final MapCodec<HallOfFameBlock> CODEC = simpleCodec(HallOfFameBlock::new);

    public HallOfFameBlock(Properties pProperties) {
        super(pProperties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        // Without this override, BaseEntityBlock would render the block invisible.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new HallOfFameBlockEntity(pPos, pState);
    }
}
