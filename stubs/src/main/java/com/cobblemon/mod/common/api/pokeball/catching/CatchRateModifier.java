// Stand-in for Cobblemon's CatchRateModifier (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.world.entity.LivingEntity;

public interface CatchRateModifier {
    /** The catch rate after this modifier, from the rate before it. */
    float modifyCatchRate(float currentCatchRate, LivingEntity thrower, PokemonEntity pokemon);
}
