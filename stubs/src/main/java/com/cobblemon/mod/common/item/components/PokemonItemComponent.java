// Stand-in for Cobblemon's PokemonItemComponent (outside mod): only what this project calls.
package com.cobblemon.mod.common.item.components;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** The Pokémon a model item shows: species, aspects and an optional tint. */
public record PokemonItemComponent(ResourceLocation species, Set<String> aspects, Integer tint) {
}
