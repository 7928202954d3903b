// Stand-in for Cobblemon's WorldStateModifier (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching.modifiers;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import kotlin.jvm.functions.Function2;
import net.minecraft.world.entity.LivingEntity;

/** Multiplies the catch rate by a value worked out from the thrower and the target. */
public class WorldStateModifier implements CatchRateModifier {
    private final Function2<LivingEntity, PokemonEntity, Float> multiplier;

    public WorldStateModifier(Function2<LivingEntity, PokemonEntity, Float> multiplier) {
        this.multiplier = multiplier;
    }

    public float value(LivingEntity thrower, PokemonEntity pokemon) {
        return multiplier.invoke(thrower, pokemon);
    }

    @Override
    public float modifyCatchRate(float currentCatchRate, LivingEntity thrower, PokemonEntity pokemon) {
        return currentCatchRate * value(thrower, pokemon);
    }
}
