// Stand-in for Cobblemon's CaptureEffects (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching.effects;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureEffect;

public class CaptureEffects {
    public static final CaptureEffects INSTANCE = new CaptureEffects();

    /** Heals the caught Pokémon fully. */
    private final CaptureEffect fullRestore = (thrower, pokemon) -> pokemon.heal();

    public CaptureEffect getFULL_RESTORE() {
        return fullRestore;
    }
}
