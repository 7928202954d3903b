// Stand-in for Create's ItemDrainBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.drain;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** An item drain. */
public class ItemDrainBlockEntity extends SmartBlockEntity {
    public ItemDrainBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected int processingTicks;

    /** Blocks an item on the drain moves per tick. */
    protected float itemMovementPerTick() {
        return 1 / 8f;
    }

    @Override
    public void tick() {
        super.tick();
        if (processingTicks > 0) processingTicks--;
    }
}
