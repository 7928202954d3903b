/*
 * Declares the incubator block with OCCUPIED, LIT and horizontal facing state, and a block entity
 * holding two handlers, itemHandler and ballHandler, of which only slot 0 is used here. useItemOn
 * picks the handler that accepts the held stack, checking itemHandler first. It simulates the
 * insert to see whether anything fits. On the server it then records the player's UUID as owner
 * and replaces the held stack with the remainder. The ticker runs
 * PokemonEggIncubatorBlockEntity.tick on both client and server.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.PokemonEggIncubatorBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Hatches the egg put into it. Using an egg or a Poké Ball on it fills the matching slot, and the
 * player who did so becomes the owner whose party receives a ball-caught hatchling.
 */
public class PokemonEggIncubatorBlock extends BaseEntityBlock {
    public static final MapCodec<PokemonEggIncubatorBlock> CODEC = simpleCodec(PokemonEggIncubatorBlock::new);

    public PokemonEggIncubatorBlock(Properties pProperties) {
        super(pProperties);
        // Starts empty, unlit and facing north; placement replaces the facing.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(BlockStateProperties.OCCUPIED, false)
                .setValue(BlockStateProperties.LIT, false)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.OCCUPIED, BlockStateProperties.LIT, BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the placer: looking west gives an east-facing incubator.
        return this.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        // With no incubator block entity at pos, the normal use behaviour runs instead.
        if (!(level.getBlockEntity(pos) instanceof PokemonEggIncubatorBlockEntity incubator)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // itemHandler wins when a stack is valid for both handlers. A stack valid for neither
        // leaves handler null.
        ItemStackHandler handler = incubator.itemHandler.isItemValid(0, stack) ? incubator.itemHandler
                : incubator.ballHandler.isItemValid(0, stack) ? incubator.ballHandler : null;
        // The simulated insert (true) changes nothing. If the remainder keeps the full count,
        // nothing fits and the use passes. For example, a full slot hands back all 4 of 4 items.
        if (handler == null || handler.insertItem(0, stack, true).getCount() == stack.getCount()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // Owner is overwritten by whoever inserted last, whether an egg or a ball.
            incubator.owner = player.getUUID();
            // The real insert returns what did not fit, which becomes the held stack. If the slot
            // takes 1 of 4 balls, the hand keeps 3.
            player.setItemInHand(hand, handler.insertItem(0, stack, false));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new PokemonEggIncubatorBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No side check: the block entity's tick runs on clients as well as the server.
        return createTickerHelper(type, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR_BLOCK_ENTITY.get(), PokemonEggIncubatorBlockEntity::tick);
    }
}
