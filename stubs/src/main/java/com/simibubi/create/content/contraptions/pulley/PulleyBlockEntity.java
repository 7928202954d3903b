// Stand-in for Create's PulleyBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.pulley;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A rope pulley: lowers its rope and what hangs on it. */
public class PulleyBlockEntity extends KineticBlockEntity {
    public PulleyBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** How far the rope may go down: the configured rope length, but not below the world's floor. */
    public int getExtensionRange() {
        if (getLevel() == null) return 0;
        int floor = getBlockPos().getY() - 1 - getLevel().getMinBuildHeight();
        return Math.max(0, Math.min(AllConfigs.server().kinetics.maxRopeLength.get(), floor));
    }
}
