/*
 * Holds an immutable result of a factory scan: the scan radius, the blocks scanned, the machines
 * detected, and per-network summaries that each carry per-machine details. Compact constructors
 * copy the incoming lists, so later changes to the caller's lists do not reach the snapshot. They
 * also replace missing text keys with fixed defaults.
 */
package com.jalvedex.apokinetics.content.scanner;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record FactoryScannerSnapshot(int radius, int scannedBlocks, int detectedMachines, List<NetworkSnapshot> networks) {
    public FactoryScannerSnapshot {
        // List.copyOf makes an unmodifiable copy and throws NullPointerException for a null list
        // or any null element.
        networks = List.copyOf(networks);
    }

    /**
     * Keeps the given radius and scanned-block count, with zero detected machines and no networks.
     */
    public static FactoryScannerSnapshot empty(int radius, int scannedBlocks) {
        return new FactoryScannerSnapshot(radius, scannedBlocks, 0, List.of());
    }

    public enum NetworkStatus {
        STABLE,
        IDLE,
        OVERSTRESSED
    }

    public enum MachineState {
        ACTIVE,
        IDLE,
        BLOCKED,
        OVERSTRESSED
    }

    public record NetworkSnapshot(
            int index,
            NetworkStatus status,
            int machineCount,
            int poweredCount,
            int idleCount,
            float averageRpm,
            double stressUsed,
            double stressCapacity,
            List<MachineSnapshot> machines
    ) {
        public NetworkSnapshot {
            // The machine list gets the same unmodifiable copy and the same null rejection.
            machines = List.copyOf(machines);
        }
    }

    public record MachineSnapshot(
            BlockPos blockPos,
            ResourceLocation blockId,
            int count,
            List<BlockPos> blockPositions,
            float rpm,
            float theoreticalRpm,
            boolean powered,
            boolean source,
            MachineState state,
            double stressImpact,
            double stressUsed,
            double capacityContribution,
            float progress,
            String processKey,
            int itemSlots,
            int occupiedItemSlots,
            int fluidTanks,
            int fluidAmount,
            int fluidCapacity,
            boolean redstonePowered,
            String heatKey,
            String diagnosisKey
    ) {
        public MachineSnapshot {
            // A null or empty list falls back to a single-element list holding blockPos, so
            // blockPositions is never empty.
            blockPositions = blockPositions == null || blockPositions.isEmpty()
                    ? List.of(blockPos)
                    : List.copyOf(blockPositions);
            processKey = processKey == null || processKey.isBlank()
                    ? "gui.apokinetics.factory_scanner.process.unknown"
                    : processKey;
            // Only null becomes the empty string, while a blank heatKey is kept as given, unlike
            // the process and diagnosis keys.
            heatKey = heatKey == null ? "" : heatKey;
            // A null or blank diagnosis falls back to the nominal diagnosis key.
            diagnosisKey = diagnosisKey == null || diagnosisKey.isBlank()
                    ? "gui.apokinetics.factory_scanner.diagnosis.nominal"
                    : diagnosisKey;
        }
    }
}
