/*
 * Gives each machine block a config-set multiplier, read from entries of the form id=number, and
 * 1.0 for anything not listed. The entries are parsed into an immutable id-to-value map held in a
 * volatile snapshot; each lookup re-reads the config list and reparses under the class lock only
 * when the list no longer equals the stored copy.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Parsed per-machine effectiveness multipliers from config. */
public final class MachineEffectiveness {
    /**
     * Starts empty, which already matches an empty config list.
     */
    private static volatile ConfiguredMultipliers configuredMultipliers = ConfiguredMultipliers.empty();

    private MachineEffectiveness() {
    }

    /** Returns the per-machine multiplier; a null state or a machine without an entry gets 1.0. */
    public static double multiplier(BlockState state) {
        if (state == null)
            return 1.0;
        // Keyed by the block's registry id, so every state of one block shares a multiplier.
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return configuredMultipliers().multipliers().getOrDefault(id, 1.0);
    }

    /**
     * Double-checked cache: the unlocked check serves the common unchanged case, and the second
     * check inside the lock stops a waiting thread from reparsing a list another thread already
     * published.
     */
    private static ConfiguredMultipliers configuredMultipliers() {
        List<? extends String> entries = AKConfig.MACHINE_EFFECTIVENESS.get();
        ConfiguredMultipliers cached = configuredMultipliers;
        if (cached.hasEntries(entries))
            return cached;

        synchronized (MachineEffectiveness.class) {
            cached = configuredMultipliers;
            if (cached.hasEntries(entries))
                return cached;
            cached = ConfiguredMultipliers.parse(copyEntries(entries));
            configuredMultipliers = cached;
            return cached;
        }
    }

    /**
     * Null entries become empty strings, which parse skips for lacking an "=".
     */
    private static List<String> copyEntries(List<? extends String> entries) {
        if (entries == null || entries.isEmpty())
            return List.of();
        List<String> copy = new ArrayList<>(entries.size());
        for (String entry : entries)
            copy.add(entry == null ? "" : entry);
        return List.copyOf(copy);
    }

    private record ConfiguredMultipliers(List<String> entries, Map<ResourceLocation, Double> multipliers) {
        private static ConfiguredMultipliers empty() {
            return new ConfiguredMultipliers(List.of(), Map.of());
        }

        private static ConfiguredMultipliers parse(List<String> entries) {
            Map<ResourceLocation, Double> parsed = new HashMap<>();
            for (String entry : entries) {
                // Splits at the first "=", and both sides are trimmed, so "create:mechanical_press
                // = 1.5" gives create:mechanical_press and 1.5.
                String[] parts = entry.split("=", 2);
                if (parts.length != 2)
                    continue;
                // Unlike the compatibility config, the id here is trimmed before the exact
                // round-trip check.
                String idText = parts[0].trim();
                ResourceLocation id = ResourceLocation.m_135820_(idText);
                if (id == null || !id.toString().equals(idText))
                    continue;
                try {
                    double multiplier = Double.parseDouble(parts[1].trim());
                    // Negative, NaN and infinite values are dropped, while 0.0 is allowed; a later
                    // entry for the same id overwrites an earlier one.
                    if (Double.isFinite(multiplier) && multiplier >= 0.0)
                        parsed.put(id, multiplier);
                } catch (NumberFormatException ignored) {
                    // Entries with an unparsable number are skipped.
                }
            }
            // Stores the copied entry list so hasEntries can compare the next config read against
            // it.
            return new ConfiguredMultipliers(entries, Map.copyOf(parsed));
        }

        /**
         * A null config list never matches, so it triggers a reparse into an empty map.
         */
        private boolean hasEntries(List<? extends String> currentEntries) {
            return currentEntries != null && this.entries.equals(currentEntries);
        }
    }
}
