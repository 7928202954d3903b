package net.welsafen.allthemons.common.energy;

import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * The Pika Power base's FE buffer: filled only by its own generation, drained by neighbours at
 * most maxExtract per call.
 */
public class PikaPowerEnergyStorage implements IEnergyStorage {
    private int energy;
    private int capacity;
    private int maxExtract;

    public PikaPowerEnergyStorage(int capacity, int maxExtract) {
        updateLimits(capacity, maxExtract);
    }

    /** Adds generated energy, up to the capacity. */
    public void generate(int amount) {
        if (amount > 0) {
            // The sum is taken as a long so a large amount cannot wrap past Integer.MAX_VALUE
            // before the capacity cap. For example, 2,000,000,000 + 500,000,000 would otherwise go
            // negative.
            this.energy = (int) Math.min(this.capacity, (long) this.energy + amount);
        }
    }

    /** Applies new limits; energy above a lowered capacity is lost. */
    public void updateLimits(int capacity, int maxExtract) {
        // Negative limits clamp to 0. A maxExtract of 0 turns extraction off (canExtract is
        // false).
        this.capacity = Math.max(0, capacity);
        this.maxExtract = Math.max(0, maxExtract);
        this.energy = Math.min(this.energy, this.capacity);
    }

    /** Restores saved energy; the next limit refresh caps it. */
    public void setEnergyStored(int energy) {
        // Not capped here, so energy may exceed capacity until updateLimits runs.
        this.energy = Math.max(0, energy);
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // Outside sources can never add energy; only generate fills it.
        return 0;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        // With energy 500, maxExtract 200 and a request of 1000, the result is 200. A negative
        // request gives 0.
        int extracted = Math.max(0, Math.min(this.energy, Math.min(this.maxExtract, toExtract)));
        if (!simulate) {
            this.energy -= extracted;
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return this.energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return this.capacity;
    }

    @Override
    public boolean canExtract() {
        return this.maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return false;
    }
}
