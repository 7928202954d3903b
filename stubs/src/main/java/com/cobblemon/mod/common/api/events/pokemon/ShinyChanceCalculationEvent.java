// Stand-in for Cobblemon's ShinyChanceCalculationEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function3;
import net.minecraft.server.level.ServerPlayer;

/** The "1 in N" shiny chance of a Pokémon; handlers add functions that change N. */
public class ShinyChanceCalculationEvent {
    private final float baseChance;
    private final Pokemon pokemon;
    private final List<Function3<Float, ServerPlayer, Pokemon, Float>> modificationFunctions = new ArrayList<>();

    public ShinyChanceCalculationEvent(float baseChance, Pokemon pokemon) {
        this.baseChance = baseChance;
        this.pokemon = pokemon;
    }

    public float getBaseChance() { return baseChance; }
    public Pokemon getPokemon() { return pokemon; }

    public void addModificationFunction(Function3<Float, ServerPlayer, Pokemon, Float> function) {
        modificationFunctions.add(function);
    }

    /** The base chance run through every modification function in the order they were added. */
    public float calculate(ServerPlayer player) {
        float chance = baseChance;
        for (Function3<Float, ServerPlayer, Pokemon, Float> f : modificationFunctions) chance = f.invoke(chance, player, pokemon);
        return chance;
    }
}
