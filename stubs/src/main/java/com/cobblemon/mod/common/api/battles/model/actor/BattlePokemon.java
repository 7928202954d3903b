// Stand-in for Cobblemon's BattlePokemon (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

/** A Pokémon taking part in a battle. */
public class BattlePokemon {
    private final Pokemon effectedPokemon;

    public BattlePokemon(Pokemon effectedPokemon) {
        this.effectedPokemon = effectedPokemon;
    }

    public Pokemon getEffectedPokemon() { return effectedPokemon; }

    public PokemonEntity getEntity() {
        return effectedPokemon.getEntity();
    }
}
