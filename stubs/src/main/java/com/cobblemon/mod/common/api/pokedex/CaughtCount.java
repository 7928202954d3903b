// Stand-in for Cobblemon's CaughtCount (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

/** Number of species the player has caught. */
public class CaughtCount implements PokedexValueCalculator<Integer> {
    public static final CaughtCount INSTANCE = new CaughtCount();

    @Override
    public Integer calculate(PokedexManager dex) {
        return dex.countWithProgress(PokedexEntryProgress.CAUGHT);
    }
}
