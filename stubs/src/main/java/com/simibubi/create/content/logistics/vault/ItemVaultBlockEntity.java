// Stand-in for Create's ItemVaultBlockEntity (outside mod): one vault block's slots, offered as Forge's item handler.
package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class ItemVaultBlockEntity extends SmartBlockEntity {
    protected final ItemStackHandler inventory = new ItemStackHandler(20);

    public ItemVaultBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStackHandler getInventoryOfBlock() {
        return inventory;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Offers only this block's own 20 slots, while Create's vault offers the combined
        // inventory of all its connected blocks.
        if (capability == ForgeCapabilities.ITEM_HANDLER) return LazyOptional.of(() -> inventory).cast();
        return super.getCapability(capability, side);
    }
}
