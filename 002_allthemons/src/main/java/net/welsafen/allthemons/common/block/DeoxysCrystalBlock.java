/*
 * Defines a directional crystal block whose state holds a lit flag, a horizontal facing and a
 * charge. Each crystal gets a DeoxysCrystalBlockEntity that stores the position of its base. While
 * the crystal is unlit, a player breaking it or right-clicking it is passed to the
 * DeoxysBaseBlockEntity at that stored position. Lit crystals pass on right-clicks and are broken
 * without notifying the base.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import net.welsafen.allthemons.common.block.entity.DeoxysBaseBlockEntity;
import net.welsafen.allthemons.common.block.entity.DeoxysCrystalBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A Deoxys crystal block with a charge level (0-10) in its block state. Right-clicks on an
 * unlit crystal and its breakage by a player are forwarded to the linked base's
 * {@link DeoxysBaseBlockEntity}.
 */
public class DeoxysCrystalBlock extends BaseEntityBlock {
    /**
     * The codec rebuilds the block from its properties alone, because charge, lit and facing all
     * live in the block state.
     */
    public static final MapCodec<DeoxysCrystalBlock> CODEC = simpleCodec(DeoxysCrystalBlock::new);
    public static final IntegerProperty CHARGE = IntegerProperty.create("charge", 0, 10);

    public DeoxysCrystalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New crystals start unlit, facing north, with zero charge. Each property must be added in
        // createBlockStateDefinition, or setValue here throws.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(BlockStateProperties.LIT, false)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .setValue(CHARGE, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder
                .add(BlockStateProperties.LIT)
                .add(BlockStateProperties.HORIZONTAL_FACING)
                .add(CHARGE);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the block
        // model to be drawn.
        return RenderShape.MODEL;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(BlockStateProperties.HORIZONTAL_FACING,
                rotation.rotate(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the rotation that the mirror applies to the current facing,
        // which reuses rotate above.
        return state.rotate(mirror.getRotation(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is set opposite to the placing player's horizontal direction, so the front faces
        // whoever placed the block.
        return this.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new DeoxysCrystalBlockEntity(blockPos, blockState);
    }

    /**
     * When a player breaks an unlit crystal, notify the base's BlockEntity that this crystal
     * has been removed.
     */
    @Override
    public BlockState playerWillDestroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
            net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.entity.player.Player player) {
        // A missing block entity, a null base position, or a base position that no longer holds a
        // base skips the notice; the break goes ahead in every case.
        if (!state.getValue(BlockStateProperties.LIT) &&
                level.getBlockEntity(pos) instanceof DeoxysCrystalBlockEntity crystalBE) {
            net.minecraft.core.BlockPos basePos = crystalBE.getBasePos();
            if (basePos != null && level.getBlockEntity(basePos) instanceof DeoxysBaseBlockEntity baseBE) {
                baseBE.onCrystalBroken(pos);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, net.minecraft.world.level.Level level,
            BlockPos pos, net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) {
        if (state.getValue(BlockStateProperties.LIT)) {
            return InteractionResult.PASS;
        }

        // Automated fake players get PASS, so only real players reach the base.
        if (player instanceof net.neoforged.neoforge.common.util.FakePlayer) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            if (level.getBlockEntity(pos) instanceof DeoxysCrystalBlockEntity crystalBE) {
                BlockPos basePos = crystalBE.getBasePos();
                // A crystal with no linked base does nothing.
                if (basePos == null) return InteractionResult.PASS;

                if (level.getBlockEntity(basePos) instanceof DeoxysBaseBlockEntity baseBE) {
                    baseBE.handleCrystalRightClick(serverLevel, level.getBlockState(basePos), serverPlayer, pos);
                    return InteractionResult.sidedSuccess(level.isClientSide);
                }
            }
            return InteractionResult.PASS;
        }
        // Reached when the level is not a ServerLevel or the player is not a ServerPlayer, as on
        // the client. There sidedSuccess reports success so the hand swings, while the server
        // branch above decides the real outcome.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
