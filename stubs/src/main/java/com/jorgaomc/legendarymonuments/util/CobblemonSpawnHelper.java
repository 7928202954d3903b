// Stand-in for Legendary Monuments' CobblemonSpawnHelper (outside mod): only what this project calls.
package com.jorgaomc.legendarymonuments.util;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.server.level.ServerLevel;

public class CobblemonSpawnHelper {
    /** Places the Pokémon and adds it to the level; true if it was added. */
    public static boolean moveToAndSpawn(ServerLevel level, PokemonEntity entity, double x, double y, double z, float yaw, float pitch) {
        entity.moveTo(x, y, z, yaw, pitch);
        return level.addFreshEntity(entity);
    }
}
