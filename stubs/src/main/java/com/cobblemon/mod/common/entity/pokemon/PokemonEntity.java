// Stand-in for Cobblemon's PokemonEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.entity.pokemon;

public class PokemonEntity {
}
