// Stand-in for Cobblemon's PokemonSpecies (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon;

public class PokemonSpecies {
}
