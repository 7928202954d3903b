// Stand-in for Cobblemon's PokemonSpecies (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The species registry (Kotlin object: static and INSTANCE forms both work). */
public class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    /**
     * Empty until register is called, unlike Cobblemon, which loads species from data.
     */
    private static final Map<ResourceLocation, Species> SPECIES = new LinkedHashMap<>();

    public static void register(Species species) {
        SPECIES.put(species.getResourceIdentifier(), species);
    }

    public static Species getByIdentifier(ResourceLocation id) {
        return SPECIES.get(id);
    }

    public static Species getByName(String name) {
        ResourceLocation id = name.contains(":") ? ResourceLocation.parse(name) : ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        return SPECIES.get(id);
    }

    public static Collection<Species> getSpecies() {
        return SPECIES.values();
    }
}
