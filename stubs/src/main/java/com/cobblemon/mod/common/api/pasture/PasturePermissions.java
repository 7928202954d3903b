// Stand-in for Cobblemon's PasturePermissions (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pasture;

/** What a player may do at a pasture. */
public record PasturePermissions(boolean canUnpastureOthers, boolean canPasture, int maxPokemon) {
}
