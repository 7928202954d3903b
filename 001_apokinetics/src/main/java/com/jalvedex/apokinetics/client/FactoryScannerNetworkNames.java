package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.scanner.FactoryScannerSnapshot;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * Client-local names for scanner networks and machines. Names are keyed by position rather than
 * list index, so they survive a rescan: a machine by its anchor block, a network by its lowest
 * machine position. An empty name clears.
 */
public final class FactoryScannerNetworkNames {
    /**
     * Static, so names last for the client session and are shared by every scanner screen; this
     * class never saves them.
     */
    private static final Map<BlockPos, String> NETWORK_NAMES = new HashMap<>();
    private static final Map<BlockPos, String> MACHINE_NAMES = new HashMap<>();

    private FactoryScannerNetworkNames() {
    }

    public static Optional<String> getName(FactoryScannerSnapshot.NetworkSnapshot network) {
        // A network with no machines has no key, so it reads as unnamed, and setting its name does
        // nothing.
        return networkKey(network).map(NETWORK_NAMES::get);
    }

    public static Optional<String> getName(FactoryScannerSnapshot.MachineSnapshot machine) {
        return Optional.ofNullable(MACHINE_NAMES.get(machine.blockPos()));
    }

    public static void setName(FactoryScannerSnapshot.NetworkSnapshot network, String name) {
        networkKey(network).ifPresent(key -> store(NETWORK_NAMES, key, name));
    }

    public static void setName(FactoryScannerSnapshot.MachineSnapshot machine, String name) {
        store(MACHINE_NAMES, machine.blockPos(), name);
    }

    /**
     * The key follows whichever machine sorts first by m_121878_. If that machine is removed, the
     * network's key moves and its old name is no longer found.
     */
    private static Optional<BlockPos> networkKey(FactoryScannerSnapshot.NetworkSnapshot network) {
        return network.machines().stream()
                .map(FactoryScannerSnapshot.MachineSnapshot::blockPos)
                .min(Comparator.comparingLong(BlockPos::m_121878_));
    }

    /**
     * Null and whitespace-only names both remove the entry, so the maps never hold blank values.
     */
    private static void store(Map<BlockPos, String> names, BlockPos key, String name) {
        if (name == null || name.isBlank()) {
            names.remove(key);
        } else {
            names.put(key, name);
        }
    }
}
