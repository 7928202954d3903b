// Stand-in for Cobblemon's EggGroup (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.egg;

public class EggGroup {
}
