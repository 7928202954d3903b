/*
 * A block whose LIT state is fixed at placement from the souls count stored on the held item: it
 * is lit at 50 or more. Each placed block gets a SoulHeartMechanismBlockEntity. The item tooltip
 * shows a description line and the stored souls count out of 50. CODEC and codec() supply the map
 * codec that BaseEntityBlock requires.
 */
package net.welsafen.allthemons.common.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SoulHeartMechanismBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone.
     */
    public static final MapCodec<SoulHeartMechanismBlock> CODEC = simpleCodec(SoulHeartMechanismBlock::new);
    public SoulHeartMechanismBlock(Properties pProperties) {
        super(pProperties);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(BlockStateProperties.LIT, false)
        );
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.LIT);
    }

    @Override
    protected RenderShape getRenderShape(BlockState pState) {
        // BaseEntityBlock renders as invisible by default, so MODEL is needed for the block model
        // to show.
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext pContext) {
        Integer souls = pContext.getItemInHand().get(PokemonDataComponents.SOULS.get());
        // A missing component counts as unlit; 49 souls gives unlit and 50 gives lit.
        boolean lit = souls != null && souls >= 50;

        return this.defaultBlockState()
                .setValue(BlockStateProperties.LIT, lit);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new SoulHeartMechanismBlockEntity(pPos, pState);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("block.allthemons.soul_heart_mechanism.tooltip")
                .withStyle(ChatFormatting.DARK_GRAY)
        );
        // A stack without the component shows "0/50"; counts above 50 are printed as they are,
        // such as "73/50".
        int souls = stack.getOrDefault(PokemonDataComponents.SOULS.get(), 0);
        tooltipComponents.add(Component.translatable("block.allthemons.soul_heart_mechanism.souls",
                Component.literal(souls + "/50")
                        .withStyle(ChatFormatting.AQUA)
        ).withStyle(ChatFormatting.DARK_GRAY));
    }
}
