// Stand-in for Create's PulleyBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.pulley;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.piston.LinearActuatorBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A rope pulley: lowers its rope and what hangs on it. */
public class PulleyBlockEntity extends LinearActuatorBlockEntity {
    public PulleyBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Builds the contraption hanging at the rope's end and starts moving it. */
    @Override
    protected void assemble() throws AssemblyException {
        if (getLevel() == null) return;
        PulleyContraption contraption = new PulleyContraption();
        if (!contraption.assemble(getLevel(), getBlockPos().below((int) offset))) return;
        start(contraption);
    }

    /** How far the rope may go down: the configured rope length, but not below the world's floor. */
    @Override
    public int getExtensionRange() {
        if (getLevel() == null) return 0;
        int floor = getBlockPos().getY() - 1 - getLevel().getMinBuildHeight();
        return Math.max(0, Math.min(AllConfigs.server().kinetics.maxRopeLength.get(), floor));
    }

    @Override
    protected Direction getMovementDirection() {
        return Direction.DOWN;
    }
}
