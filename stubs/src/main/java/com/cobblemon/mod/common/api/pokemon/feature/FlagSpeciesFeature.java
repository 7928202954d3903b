// Stand-in for Cobblemon's FlagSpeciesFeature (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.feature;

public class FlagSpeciesFeature {
}
