// Stand-in for Cobblemon's PCBox (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

/** One box of 30 slots. */
public class PCBox {
    public static final int POKEMON_PER_BOX = 30;
    private final Pokemon[] pokemon = new Pokemon[POKEMON_PER_BOX];

    public Pokemon get(int slot) {
        return pokemon[slot];
    }

    public void set(int slot, Pokemon p) {
        pokemon[slot] = p;
    }

    public int firstEmpty() {
        for (int i = 0; i < pokemon.length; i++) if (pokemon[i] == null) return i;
        return -1;
    }
}
