// Stand-in for NeoForge's IEnergyStorage (mod loader): only what this project calls.
package net.neoforged.neoforge.energy;

// A store of energy (FE); receive/extract return the amount moved, or that would be when simulating.
public interface IEnergyStorage {
    int receiveEnergy(int toReceive, boolean simulate);

    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
