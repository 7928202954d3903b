// Stand-in for Cobblemon's PokedexEntryProgress (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

public enum PokedexEntryProgress {
    NONE, ENCOUNTERED, CAUGHT
}
