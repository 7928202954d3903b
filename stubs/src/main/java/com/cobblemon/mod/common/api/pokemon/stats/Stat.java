// Stand-in for Cobblemon's Stat (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.stats;

import net.minecraft.resources.ResourceLocation;

public interface Stat {
    ResourceLocation getIdentifier();
}
