// Stand-in for Cobblemon's PokemonStore (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

/** A store of Pokémon (a party or a PC) with its own id. */
public abstract class PokemonStore implements Iterable<Pokemon> {
    private final UUID uuid;

    protected PokemonStore(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    /** The Pokémon with this id in the store, or null. */
    public Pokemon get(UUID id) {
        for (Pokemon p : this) if (p != null && id.equals(p.getUuid())) return p;
        return null;
    }

    public abstract boolean add(Pokemon pokemon);

    public abstract boolean remove(Pokemon pokemon);
}
