// Stand-in for Create's ItemVaultBlock (outside mod): the item vault block the host places, with its block entity.
package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ItemVaultBlock extends Block implements IBE<ItemVaultBlockEntity> {
    public ItemVaultBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<ItemVaultBlockEntity> getBlockEntityClass() {
        return ItemVaultBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ItemVaultBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.ITEM_VAULT.get();
    }
}
