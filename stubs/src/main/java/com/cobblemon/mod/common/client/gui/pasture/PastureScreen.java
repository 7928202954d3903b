// Stand-in for Cobblemon's pasture screen (outside mod): only what this project calls.
package com.cobblemon.mod.common.client.gui.pasture;

import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import com.cobblemon.mod.common.net.messages.server.pasture.PasturePokemonPacket;
import java.util.UUID;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The pasture screen: what the server sent about the pasture; pasturing a Pokémon from the player's PC asks the server. */
public class PastureScreen extends Screen {
    private final OpenPasturePacket pasture;

    public PastureScreen(OpenPasturePacket pasture, Component title) {
        super(title);
        this.pasture = pasture;
    }

    public void pasturePokemon(UUID pokemonId) {
        CobblemonNetwork.INSTANCE.sendToServer(new PasturePokemonPacket(pokemonId, pasture.pastureId()));
    }
}
