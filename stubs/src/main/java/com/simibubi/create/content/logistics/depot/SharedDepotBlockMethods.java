// Stand-in for Create's SharedDepotBlockMethods (outside mod): what the depot and the ejector blocks share.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SharedDepotBlockMethods {
    /** Right-click with a stack puts the whole stack on the block's empty depot. */
    public static ItemInteractionResult onUse(ItemStack stack, Level level, BlockPos pos, Player player, InteractionHand hand) {
        // An empty hand passes here; in Create it takes the depot's item.
        if (!(level.getBlockEntity(pos) instanceof SmartBlockEntity be) || !(be.getBehaviour(DepotBehaviour.TYPE) instanceof DepotBehaviour depot)
                || stack.isEmpty() || depot.getHeldItem() != null)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide()) {
            depot.setHeldItem(new TransportedItemStack(stack.copy()));
            be.notifyUpdate();
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }
}
