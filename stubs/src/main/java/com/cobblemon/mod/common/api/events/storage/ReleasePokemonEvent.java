// Stand-in for Cobblemon's ReleasePokemonEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.storage;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class ReleasePokemonEvent {
    /** After a player released a Pokémon. */
    public static class Post {
        private final ServerPlayer player;
        private final Pokemon pokemon;
        private final PokemonStore storage;

        public Post(ServerPlayer player, Pokemon pokemon, PokemonStore storage) {
            this.player = player;
            this.pokemon = pokemon;
            this.storage = storage;
        }

        public ServerPlayer getPlayer() { return player; }
        public Pokemon getPokemon() { return pokemon; }
        public PokemonStore getStorage() { return storage; }
    }
}
