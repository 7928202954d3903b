// Stand-in for Cobblemon's PlayerDataManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.player;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

/** Per-player Cobblemon data (the Pokédex). */
public class PlayerDataManager {
    /**
     * Kept only in memory, unlike Cobblemon, which saves it.
     */
    private final Map<UUID, PokedexManager> pokedex = new HashMap<>();

    public synchronized PokedexManager getPokedexData(UUID playerId) {
        return pokedex.computeIfAbsent(playerId, PokedexManager::new);
    }

    public PokedexManager getPokedexData(ServerPlayer player) {
        return getPokedexData(player.getUUID());
    }
}
