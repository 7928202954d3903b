// Stand-in for Cobblemon's SpeciesFeature (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.feature;

public interface SpeciesFeature {
    String getName();
}
