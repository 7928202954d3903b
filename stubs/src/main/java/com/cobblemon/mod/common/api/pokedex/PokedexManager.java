// Stand-in for Cobblemon's PokedexManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

public class PokedexManager {
}
