// Stand-in for Create's SpoutBlock (outside mod): the spout block the host places, with its block entity.
package com.simibubi.create.content.fluids.spout;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

public class SpoutBlock extends Block implements IBE<SpoutBlockEntity> {
    public SpoutBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Right-click with a filled container pours it into the spout's tank when it all fits. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        SpoutBlockEntity spout = getBlockEntity(level, pos);
        FluidStack fluid = GenericItemEmptying.emptyItem(level, stack, true).getFirst();
        if (spout == null || fluid.isEmpty() || spout.tank.fill(fluid, FluidAction.SIMULATE) != fluid.getAmount())
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide()) {
            Pair<FluidStack, ItemStack> emptied = GenericItemEmptying.emptyItem(level, stack, false);
            spout.tank.fill(emptied.getFirst(), FluidAction.EXECUTE);
            if (stack.isEmpty()) player.setItemInHand(hand, emptied.getSecond());
            else player.getInventory().placeItemBackInInventory(emptied.getSecond());
            spout.notifyUpdate();
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public Class<SpoutBlockEntity> getBlockEntityClass() {
        return SpoutBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends SpoutBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.SPOUT.get();
    }
}
