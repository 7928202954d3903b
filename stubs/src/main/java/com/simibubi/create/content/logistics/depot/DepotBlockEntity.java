// Stand-in for Create's DepotBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import java.util.List;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A depot: holds one stack that machines above can process. */
public class DepotBlockEntity extends SmartBlockEntity {
    DepotBehaviour depotBehaviour;

    public DepotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        depotBehaviour = new DepotBehaviour(this);
        behaviours.add(depotBehaviour);
        behaviours.add(depotBehaviour.transportedHandler);
    }

    public ItemStack getHeldItem() {
        return depotBehaviour.getHeldItemStack();
    }

    public void setHeldItem(ItemStack item) {
        depotBehaviour.setHeldItem(item.isEmpty() ? null : new TransportedItemStack(item));
        notifyUpdate();
    }

    public DepotBehaviour getDepotBehaviour() {
        return depotBehaviour;
    }
}
