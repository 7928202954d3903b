// Stand-in for Create's KineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity that turns. It carries its speed, the network it belongs to (by id), the position of
 * the member that drives it, and the network's stress and capacity totals as last told by the network.
 * Stress impact and added capacity are per RPM (BlockStressValues of its block).
 */
public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    protected float speed;
    public Long network;
    protected BlockPos source;
    protected boolean overStressed;
    /** Network totals and size, as last received from the network or read from the save. */
    public float capacity;
    public float stress;
    public int networkSize;
    protected float lastStressApplied;
    protected float lastCapacityProvided;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void initialize() {
        if (getLevel() != null && !getLevel().isClientSide()) {
            if (hasNetwork()) {
                KineticNetwork net = getOrCreateNetwork();
                if (!net.initialized) net.initFromBE(this);
                net.addSilently(this, lastCapacityProvided, lastStressApplied);
            } else {
                attachKinetics();
            }
        }
        super.initialize();
    }

    // ---- speed ----

    /** The speed it actually turns at: none while its network is overstressed. */
    public float getSpeed() {
        return overStressed ? 0 : getTheoreticalSpeed();
    }

    /** The speed it would turn at with enough capacity. */
    public float getTheoreticalSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Speed this block generates by itself; 0 for a block that only consumes. */
    public float getGeneratedSpeed() {
        return 0;
    }

    public boolean isSource() {
        return getGeneratedSpeed() != 0;
    }

    public boolean hasSource() {
        return source != null;
    }

    public BlockPos getSource() {
        return source;
    }

    public void setSource(BlockPos source) {
        this.source = source;
    }

    public void removeSource() {
        source = null;
        setSpeed(0);
    }

    public boolean isOverStressed() {
        return overStressed;
    }

    /** Whether it turns at least as fast as its block needs; no block here asks for a minimum speed. */
    public boolean isSpeedRequirementFulfilled() {
        return true;
    }

    // ---- network ----

    public boolean hasNetwork() {
        return network != null;
    }

    public Long getNetworkId() {
        return network;
    }

    /** The network this block belongs to (created in its level's store on first use), or null. */
    public KineticNetwork getOrCreateNetwork() {
        if (network == null || getLevel() == null) return null;
        return KineticNetwork.of(getLevel(), network);
    }

    /** Leaves the old network and joins the one of the given id (none for null). */
    public void setNetwork(Long networkIn) {
        if (network != null && network.equals(networkIn)) return;
        if (network != null) {
            KineticNetwork old = getOrCreateNetwork();
            if (old != null) old.remove(this);
        }
        network = networkIn;
        if (networkIn == null) return;
        KineticNetwork joined = getOrCreateNetwork();
        if (joined != null) joined.add(this);
    }

    /** Stress this block applies per RPM. */
    public float calculateStressApplied() {
        float impact = (float) BlockStressValues.getImpact(getBlockState().getBlock());
        this.lastStressApplied = impact;
        return impact;
    }

    /** Capacity this block adds per RPM it generates. */
    public float calculateAddedStressCapacity() {
        float added = (float) BlockStressValues.getCapacity(getBlockState().getBlock());
        this.lastCapacityProvided = added;
        return added;
    }

    /** Takes the network's totals; overstressed when the stress exceeds the capacity. */
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        boolean wasOverStressed = overStressed;
        this.capacity = maxStress;
        this.stress = currentStress;
        this.networkSize = networkSize;
        this.overStressed = currentStress > maxStress;
        setChanged();
        if (wasOverStressed != overStressed) sendData();
    }

    public void clearKineticInformation() {
        speed = 0;
        source = null;
        network = null;
        overStressed = false;
        stress = 0;
        capacity = 0;
        networkSize = 0;
        lastStressApplied = 0;
        lastCapacityProvided = 0;
    }

    // ---- propagation ----

    /** Positions besides the neighbours that rotation reaches; the list given, by default. */
    public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
        return neighbours;
    }

    /** Ratio this block gives the target beyond the plain shaft/cog rules; 0 for none. */
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
                                     boolean connectedViaAxes, boolean connectedViaCogs) {
        return 0;
    }

    public boolean isCustomConnection(KineticBlockEntity other, BlockState state, BlockState otherState) {
        return false;
    }

    public int getRotationAngleOffset(Direction.Axis axis) {
        return 0;
    }

    /** Joins the turning neighbour's network on placement. */
    public void attachKinetics() {
        RotationPropagator.handleAdded(getLevel(), getBlockPos(), this);
    }

    /** Leaves its network and stops what it drove, on removal. */
    public void detachKinetics() {
        RotationPropagator.handleRemoved(getLevel(), getBlockPos(), this);
    }

    @Override
    public void remove() {
        // Leaves the network and stops what it drove.
        if (getLevel() != null && !getLevel().isClientSide() && hasNetwork()) detachKinetics();
        super.remove();
    }

    // ---- goggles ----

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        float stressAtBase = calculateStressApplied();
        if (stressAtBase == 0) return false;
        addStressImpactStats(tooltip, stressAtBase);
        return true;
    }

    /** Adds the "stress impact" line: impact per RPM times the absolute speed. */
    public void addStressImpactStats(List<Component> tooltip, float stressAtBase) {
        // Plain English text in this stub; Create builds translated goggle lines.
        tooltip.add(Component.literal("Stress impact: " + stressAtBase * Math.abs(getTheoreticalSpeed()) + "su"));
    }

    // ---- save / load ----

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putFloat("Speed", speed);
        if (source != null) compound.putLong("Source", source.asLong());
        if (network != null) {
            CompoundTag net = new CompoundTag();
            net.putLong("Id", network);
            net.putFloat("Stress", stress);
            net.putFloat("Capacity", capacity);
            net.putInt("Size", networkSize);
            net.putFloat("AddedStress", lastStressApplied);
            net.putFloat("AddedCapacity", lastCapacityProvided);
            compound.put("Network", net);
        }
        if (clientPacket) compound.putBoolean("Overstressed", overStressed);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        speed = compound.getFloat("Speed");
        source = compound.contains("Source") ? BlockPos.of(compound.getLong("Source")) : null;
        if (compound.contains("Network")) {
            CompoundTag net = compound.getCompound("Network");
            network = net.getLong("Id");
            stress = net.getFloat("Stress");
            capacity = net.getFloat("Capacity");
            networkSize = net.getInt("Size");
            lastStressApplied = net.getFloat("AddedStress");
            lastCapacityProvided = net.getFloat("AddedCapacity");
            overStressed = capacity < stress;
        } else {
            network = null;
            stress = capacity = 0;
            networkSize = 0;
            overStressed = false;
        }
        if (clientPacket) overStressed = compound.getBoolean("Overstressed");
        super.read(compound, clientPacket);
    }
}
