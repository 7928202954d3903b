// Stand-in for Create's ElevatorPulleyBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.elevator;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** An elevator pulley; running once assembled. */
public class ElevatorPulleyBlockEntity extends KineticBlockEntity {
    public ElevatorPulleyBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean running;

    /** A player's click on the pulley: while turning it assembles and starts running the elevator. */
    public void clicked() {
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0) return;
        running = true;
        notifyUpdate();
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putBoolean("Running", running);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        running = compound.getBoolean("Running");
        super.read(compound, clientPacket);
    }
}
