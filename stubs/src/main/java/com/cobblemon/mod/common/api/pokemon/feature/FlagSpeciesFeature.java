// Stand-in for Cobblemon's FlagSpeciesFeature (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.feature;

/** A named on/off feature of a Pokémon. */
public class FlagSpeciesFeature implements SpeciesFeature {
    private final String name;
    private boolean enabled;

    public FlagSpeciesFeature(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
