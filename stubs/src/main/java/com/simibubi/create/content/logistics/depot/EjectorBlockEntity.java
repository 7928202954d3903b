// Stand-in for Create's EjectorBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A weighted ejector: throws items to its target. */
public class EjectorBlockEntity extends KineticBlockEntity {
    public EjectorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    EntityLauncher launcher = new EntityLauncher(1, 0);

    /** Aims at a target this far away (clamped to the configured range) and tells clients. */
    public void setTarget(int horizontalDistance, int verticalDistance) {
        launcher.set(Math.max(1, horizontalDistance), verticalDistance);
        launcher.clamp(AllConfigs.server().kinetics.maxEjectorDistance.get());
        sendData();
    }

    public EntityLauncher getLauncher() {
        return launcher;
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putInt("HorizontalDistance", launcher.getHorizontalDistance());
        compound.putInt("VerticalDistance", launcher.getVerticalDistance());
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        launcher.set(compound.getInt("HorizontalDistance"), compound.getInt("VerticalDistance"));
        launcher.clamp(AllConfigs.server().kinetics.maxEjectorDistance.get());
        super.read(compound, clientPacket);
    }
}
