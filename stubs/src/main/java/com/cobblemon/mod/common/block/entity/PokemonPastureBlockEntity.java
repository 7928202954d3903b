// Stand-in for Cobblemon's PokemonPastureBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

public class PokemonPastureBlockEntity {
}
