// Stand-in for Cobblemon's PokedexValueCalculator (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

/** Works out one number from a player's Pokédex. */
public interface PokedexValueCalculator<T> {
    T calculate(PokedexManager dex);
}
