/*
 * Defines a trainer spawner whose look comes from a disguise state held in its block entity, with
 * LEVEL defaulting to 0. Using any block item on it stores that block's default state in the block
 * entity on the server and marks the entity changed so it is saved. A server-only ticker runs the
 * block entity's serverTick; clients get no ticker.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.BetterTrainerSpawnerBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.phys.BlockHitResult;

/**
 * Trainer spawner drawn as its disguise block. LEVEL carries the disguise's light emission; using
 * a block item on it sets the disguise.
 */
public class BetterTrainerSpawnerBlock extends BaseEntityBlock {
    public static final MapCodec<BetterTrainerSpawnerBlock> CODEC = simpleCodec(BetterTrainerSpawnerBlock::new);

    public BetterTrainerSpawnerBlock(Properties pProperties) {
        super(pProperties);
        // LEVEL starts at 0; nothing in this class changes it afterwards.
        this.registerDefaultState(this.defaultBlockState().setValue(BlockStateProperties.LEVEL, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.LEVEL);
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        // The block entity renderer draws the disguise block.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        // A non-block item, or a missing or foreign block entity at pos, falls through to the
        // default interaction, so an ordinary tool does nothing special here.
        if (!(stack.getItem() instanceof BlockItem blockItem)
                || !(level.getBlockEntity(pos) instanceof BetterTrainerSpawnerBlockEntity spawner)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // The disguise is always the block's default state, so properties that placement would
            // normally set, such as facing, are not applied.
            spawner.setBaseBlock(blockItem.getBlock().defaultBlockState());
            // Marks the block entity dirty so the new disguise is written to disk.
            spawner.setChanged();
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new BetterTrainerSpawnerBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns null unless type is the registered trainer spawner type.
        return level.isClientSide ? null : createTickerHelper(type, AllTheMonsRegistrator.TRAINER_SPAWNER_BLOCK_ENTITY.get(), BetterTrainerSpawnerBlockEntity::serverTick);
    }
}
