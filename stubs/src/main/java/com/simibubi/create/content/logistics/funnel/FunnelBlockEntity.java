// Stand-in for Create's FunnelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.funnel;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A funnel; waits a cooldown between extractions. */
public class FunnelBlockEntity extends SmartBlockEntity {
    public FunnelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private int extractionCooldown;

    /** Starts the wait before the next extraction and returns it (ticks). */
    protected int startCooldown() {
        return extractionCooldown = 10;
    }

    @Override
    public void tick() {
        super.tick();
        if (extractionCooldown > 0) extractionCooldown--;
    }

    public int getExtractionCooldown() {
        return extractionCooldown;
    }
}
