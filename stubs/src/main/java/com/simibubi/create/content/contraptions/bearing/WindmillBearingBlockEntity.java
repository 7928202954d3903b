// Stand-in for Create's WindmillBearingBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A windmill bearing: while its sails are assembled it turns at one RPM per windmillSailsPerRPM sail blocks (1 to 16). */
public class WindmillBearingBlockEntity extends GeneratingKineticBlockEntity {
    public WindmillBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Whether the sails are assembled and turning. */
    public boolean running;
    /** Sail blocks on the assembled windmill. */
    public int sailBlocks;
    /** Turning direction chosen on the bearing: 1 or -1. */
    public int direction = 1;

    @Override
    public float getGeneratedSpeed() {
        if (!running) return 0;
        int sails = sailBlocks / AllConfigs.server().kinetics.windmillSailsPerRPM.get();
        return Mth.clamp(sails, 1, 16) * direction;
    }
}
