// Stand-in for Cobblemon's PasturePokemonPacket (outside mod): only what this project calls.
package com.cobblemon.mod.common.net.messages.server.pasture;

import java.util.UUID;

/** Client to server: put this Pokémon from the player's PC onto the pasture the screen was opened for. */
public record PasturePokemonPacket(UUID pokemonId, UUID pastureId) {
}
