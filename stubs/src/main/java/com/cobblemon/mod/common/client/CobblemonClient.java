// Stand-in for Cobblemon's CobblemonClient (outside mod): only what this project calls.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;

public class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    /** The local player's Pokédex as the client knows it. */
    private PokedexManager clientPokedexData = new PokedexManager(new java.util.UUID(0L, 0L));

    public PokedexManager getClientPokedexData() {
        return clientPokedexData;
    }

    public void setClientPokedexData(PokedexManager data) {
        this.clientPokedexData = data;
    }
}
