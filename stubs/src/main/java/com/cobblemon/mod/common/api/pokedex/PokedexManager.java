// Stand-in for Cobblemon's PokedexManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

/** A player's Pokédex: how far each species is known. */
public class PokedexManager {
    private final UUID uuid;
    private final Map<ResourceLocation, PokedexEntryProgress> entries = new HashMap<>();

    public PokedexManager(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }

    public PokedexEntryProgress getKnowledgeForSpecies(ResourceLocation speciesId) {
        return entries.getOrDefault(speciesId, PokedexEntryProgress.NONE);
    }

    /** Raises the knowledge of a species (never lowers it). */
    public void setKnowledge(ResourceLocation speciesId, PokedexEntryProgress progress) {
        entries.merge(speciesId, progress, (a, b) -> a.ordinal() >= b.ordinal() ? a : b);
    }

    public int countWithProgress(PokedexEntryProgress progress) {
        int n = 0;
        for (PokedexEntryProgress p : entries.values()) if (p.ordinal() >= progress.ordinal()) n++;
        return n;
    }

    public <T> T getGlobalCalculatedValue(PokedexValueCalculator<T> calculator) {
        return calculator.calculate(this);
    }
}
