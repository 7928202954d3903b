// Stand-in for Create's ItemDrainBlock (outside mod): the item drain block the host places, with its block entity.
package com.simibubi.create.content.fluids.drain;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ItemDrainBlock extends Block implements IBE<ItemDrainBlockEntity> {
    public ItemDrainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<ItemDrainBlockEntity> getBlockEntityClass() {
        return ItemDrainBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ItemDrainBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.ITEM_DRAIN.get();
    }
}
