// Stand-in for Cobblemon's CobblemonItemComponents (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.components.PokemonItemComponent;
import net.minecraft.core.component.DataComponentType;

public class CobblemonItemComponents {
    /**
     * Here it is built with no codec and never registered, so the value is not saved with the
     * stack, unlike Cobblemon's registered item components.
     */
    public static final DataComponentType<PokemonItemComponent> POKEMON_ITEM = DataComponentType.<PokemonItemComponent>builder().build();
}
