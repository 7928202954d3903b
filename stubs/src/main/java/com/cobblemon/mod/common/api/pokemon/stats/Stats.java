// Stand-in for Cobblemon's Stats (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.stats;

public class Stats {
}
