// Stand-in for Cobblemon's CobblemonConfig (outside mod): only what this project calls.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    /** A wild Pokémon is shiny with chance 1 in shinyRate. */
    public float shinyRate = 8192f;
    /** Ticks between two pasture checks. */
    public int pastureBlockUpdateTicks = 20;
    public boolean displayNameForUnknownPokemon = false;

    public float getShinyRate() { return shinyRate; }
    public int getPastureBlockUpdateTicks() { return pastureBlockUpdateTicks; }
    public boolean getDisplayNameForUnknownPokemon() { return displayNameForUnknownPokemon; }
}
