// Stand-in for Create's GeneratingKineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic block that turns by itself at getGeneratedSpeed() and adds stress capacity. */
public class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Applies a changed generated speed: drives its own network, or stops what it drove. */
    public void updateGeneratedRotation() {
        if (getLevel() == null || getLevel().isClientSide()) return;
        float generated = getGeneratedSpeed();
        if (generated == 0) {
            if (!hasSource() && hasNetwork()) RotationPropagator.handleRemoved(getLevel(), getBlockPos(), this);
        } else if (!hasSource() || Math.abs(generated) >= Math.abs(getTheoreticalSpeed())) {
            if (hasNetwork() && hasSource()) setNetwork(null);
            setSource(null);
            setSpeed(generated);
            if (!hasNetwork()) setNetwork(getBlockPos().asLong());
            RotationPropagator.propagateNewSource(this);
        }
        KineticNetwork network = getOrCreateNetwork();
        if (network != null) {
            network.updateCapacityFor(this, calculateAddedStressCapacity());
            network.updateNetwork();
        }
        sendData();
        setChanged();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        boolean added = super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        float capacity = calculateAddedStressCapacity();
        if (capacity == 0) return added;
        // The capacity line here is plain untranslated English text built from the raw number,
        // unlike Create, which builds its goggle tooltip lines from translated, formatted text.
        tooltip.add(Component.literal("Stress capacity: " + capacity * Math.abs(getGeneratedSpeed()) + "su"));
        return true;
    }
}
