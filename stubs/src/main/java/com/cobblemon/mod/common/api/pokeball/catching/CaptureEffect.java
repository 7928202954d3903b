// Stand-in for Cobblemon's CaptureEffect (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.entity.LivingEntity;

public interface CaptureEffect {
    /** Runs on a Pokémon just caught. */
    void apply(LivingEntity thrower, Pokemon pokemon);
}
