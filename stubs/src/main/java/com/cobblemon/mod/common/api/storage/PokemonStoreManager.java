// Stand-in for Cobblemon's PokemonStoreManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;

/** Each player's party and PC, made on first use. */
public class PokemonStoreManager {
    private final Map<UUID, PCStore> pcs = new HashMap<>();
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();

    /**
     * The registry access is ignored and every store lives only in memory, empty on first use;
     * Cobblemon's manager loads and saves players' stores through its storage factories.
     */
    public synchronized PCStore getPC(UUID playerId, RegistryAccess registryAccess) {
        return pcs.computeIfAbsent(playerId, id -> new PCStore(id, 30));
    }

    public PCStore getPC(ServerPlayer player) {
        return getPC(player.getUUID(), player.registryAccess());
    }

    public synchronized PlayerPartyStore getParty(UUID playerId, RegistryAccess registryAccess) {
        return parties.computeIfAbsent(playerId, id -> new PlayerPartyStore(id, getPC(id, registryAccess)) {
            @Override
            public boolean add(Pokemon pokemon) {
                boolean added = super.add(pokemon);
                if (added) {
                    if (pokemon.getSpecies() != null)
                        Cobblemon.playerDataManager.getPokedexData(id).setKnowledge(pokemon.getSpecies().getResourceIdentifier(), PokedexEntryProgress.CAUGHT);
                    CobblemonEvents.POKEMON_GAINED.emit(new PokemonGainedEvent(id, pokemon));
                }
                return added;
            }
        });
    }

    public PlayerPartyStore getParty(ServerPlayer player) {
        return getParty(player.getUUID(), player.registryAccess());
    }
}
