// Stand-in for Create's GaugeBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.gauge;

import java.util.List;
import net.minecraft.network.chat.Component;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A gauge; its dial shows a value from 0 to 1. */
public class GaugeBlockEntity extends KineticBlockEntity {
    public GaugeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float dialTarget;
    public float dialState;

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putFloat("Value", dialTarget);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        dialTarget = compound.getFloat("Value");
        super.read(compound, clientPacket);
    }

    /** Shows the dial's value as a percentage. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal("    " + Math.round(dialTarget * 100) + "%"));
        return true;
    }
}
