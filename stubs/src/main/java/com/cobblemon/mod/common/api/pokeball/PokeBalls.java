// Stand-in for Cobblemon's PokeBalls (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball;

public class PokeBalls {
}
