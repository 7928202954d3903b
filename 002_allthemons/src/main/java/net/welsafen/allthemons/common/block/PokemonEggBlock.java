/*
 * Declares the egg block: its state carries LEVEL and LIT, and its block entity holds the egg
 * data. Placement copies EGG_LEVEL from the held item into LEVEL. The block ticks on both sides:
 * the client runs clientTick and the server runs tick. Pick-block builds an egg item carrying the
 * block entity's components. Nothing in this class sets LIT after its default of false.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.HitResult;

/**
 * A laid Pokémon egg. LEVEL (1-5) is the egg's level and picks its model; a LIT egg hatches
 * faster. The egg's data lives in its block entity and travels to the item it is picked as.
 */
public class PokemonEggBlock extends BaseEntityBlock {
    public static final MapCodec<PokemonEggBlock> CODEC = simpleCodec(PokemonEggBlock::new);
    /**
     * LEVEL only accepts 1 to 5; setValue throws IllegalArgumentException for any other value.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 5);

    public PokemonEggBlock(Properties pProperties) {
        super(pProperties);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(LEVEL, 1)
                .setValue(BlockStateProperties.LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL, BlockStateProperties.LIT);
    }

    /**
     * A placed egg shows the level its item carries.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // An item without EGG_LEVEL places a level 1 egg; an item with EGG_LEVEL 3 places LEVEL 3.
        // LIT stays false.
        return defaultBlockState().setValue(LEVEL, context.getItemInHand().getOrDefault(PokemonDataComponents.EGG_LEVEL, 1));
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new PokemonEggBlockEntity(pPos, pState);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the server-only blocks, the egg ticks on both sides, picking the method by side.
        // createTickerHelper still returns null for any other block entity type.
        return createTickerHelper(type, AllTheMonsRegistrator.POKEMON_EGG_BLOCK_ENTITY.get(),
                level.isClientSide ? PokemonEggBlockEntity::clientTick : PokemonEggBlockEntity::tick);
    }

    /**
     * The egg item with the block entity's egg data.
     */
    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) {
        ItemStack stack = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        // With no egg block entity at pos, the plain egg item is returned.
        if (level.getBlockEntity(pos) instanceof PokemonEggBlockEntity egg) {
            // collectComponents gathers the block entity's data components, and applyComponents
            // writes them onto the stack, so pick-block yields an egg with the same data.
            stack.applyComponents(egg.collectComponents());
        }
        return stack;
    }
}
