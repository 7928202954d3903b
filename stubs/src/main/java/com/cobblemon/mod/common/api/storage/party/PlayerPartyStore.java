// Stand-in for Cobblemon's PlayerPartyStore (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

/** A player's party of six; a Pokémon added to a full party goes to the player's PC. */
public class PlayerPartyStore extends PokemonStore {
    private final Pokemon[] slots = new Pokemon[6];
    private final PCStore overflow;

    public PlayerPartyStore(UUID playerUuid, PCStore overflow) {
        super(playerUuid);
        this.overflow = overflow;
    }

    public UUID getPlayerUUID() {
        return getUuid();
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    public int size() {
        return slots.length;
    }

    @Override
    public boolean add(Pokemon pokemon) {
        pokemon.setOwnerUUID(getUuid());
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        return overflow != null && overflow.add(pokemon);
    }

    @Override
    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == pokemon) {
                slots[i] = null;
                return true;
            }
        return false;
    }

    /** Heals every Pokémon in the party. */
    public void heal() {
        for (Pokemon p : slots) if (p != null) p.heal();
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(Objects::nonNull).iterator();
    }
}
