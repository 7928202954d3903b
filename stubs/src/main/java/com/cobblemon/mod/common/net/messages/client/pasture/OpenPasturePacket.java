// Stand-in for Cobblemon's OpenPasturePacket (outside mod): only what this project calls.
package com.cobblemon.mod.common.net.messages.client.pasture;

import com.cobblemon.mod.common.api.pasture.PasturePermissions;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

/** Server to client: open the pasture screen. */
public record OpenPasturePacket(UUID pcId, UUID pastureId, int limit, List<PasturePokemonDataDTO> tetheredPokemon,
                                PasturePermissions permissions) {

    /** One tethered Pokémon as the screen shows it. */
    public record PasturePokemonDataDTO(UUID pokemonId, UUID playerId, String displayName, ResourceLocation species, int level,
                                        boolean shiny, boolean canUnpasture) {
    }
}
