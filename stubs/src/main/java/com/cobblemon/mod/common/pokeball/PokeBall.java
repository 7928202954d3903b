// Stand-in for Cobblemon's PokeBall (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokeball;

public class PokeBall {
}
