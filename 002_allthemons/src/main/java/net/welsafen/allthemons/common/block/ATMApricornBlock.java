/*
 * Models an apricorn block with a horizontal FACING and an AGE_3 growth stage from 0 to 3. Random
 * ticks raise the age one step until MAX_AGE. At that point isRandomlyTicking returns false, so
 * the block stops receiving ticks. Using a ripe block drops one of the block's own item and resets
 * the age to 0, which turns random ticking back on.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An apricorn hanging from its tree. It grows one AGE_3 stage per random tick; a ripe one
 * (age 3) drops its apricorn when used and starts over.
 */
public class ATMApricornBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<ATMApricornBlock> CODEC = simpleCodec(ATMApricornBlock::new);
    /**
     * Upper end of AGE_3; isRandomlyTicking and useWithoutItem both compare against it.
     */
    public static final int MAX_AGE = 3;

    public ATMApricornBlock(Properties pProperties) {
        super(pProperties);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(BlockStateProperties.AGE_3, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING and AGE_3 must both be registered here, because setValue throws for a property
        // the state does not have.
        builder.add(FACING, BlockStateProperties.AGE_3);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the placer: a player looking north places it facing south. The age
        // starts at 0 from the default state.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(BlockStateProperties.AGE_3) < MAX_AGE;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // No bound check is needed here. This only runs while the age is below 3, so age 2 becomes
        // 3 at most. UPDATE_CLIENTS sends the new age to clients without notifying neighbours.
        level.setBlock(pos, state.setValue(BlockStateProperties.AGE_3, state.getValue(BlockStateProperties.AGE_3) + 1), Block.UPDATE_CLIENTS);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Unripe apricorns pass, so the use falls through to other handling.
        if (state.getValue(BlockStateProperties.AGE_3) < MAX_AGE) {
            return InteractionResult.PASS;
        }
        // Only the server drops the item and resets the age. The client still returns success so
        // the hand swings.
        if (!level.isClientSide) {
            popResource(level, pos, new ItemStack(this));
            level.setBlock(pos, state.setValue(BlockStateProperties.AGE_3, 0), Block.UPDATE_CLIENTS);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
