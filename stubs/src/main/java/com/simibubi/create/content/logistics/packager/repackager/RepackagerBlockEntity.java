// Stand-in for Create's RepackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager.repackager;

import net.minecraft.world.item.ItemStack;

import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RepackagerBlockEntity extends PackagerBlockEntity {
    public RepackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void attemptToSend() {
        super.attemptToSend();
    }

    @Override
    public boolean unwrapBox(ItemStack box, boolean simulate) {
        return super.unwrapBox(box, simulate);
    }
}
