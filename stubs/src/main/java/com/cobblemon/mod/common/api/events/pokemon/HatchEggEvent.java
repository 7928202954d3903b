// Stand-in for Cobblemon's HatchEggEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class HatchEggEvent {
    /** Before an egg hatches; cancel to stop it. */
    public static class Pre extends Cancelable {
        private final PokemonProperties egg;
        private final ServerPlayer player;

        public Pre(PokemonProperties egg, ServerPlayer player) {
            this.egg = egg;
            this.player = player;
        }

        public PokemonProperties getEgg() { return egg; }
        public ServerPlayer getPlayer() { return player; }
    }

    /** After an egg hatched. */
    public static class Post {
        private final ServerPlayer player;
        private final Pokemon pokemon;

        public Post(ServerPlayer player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }

        public ServerPlayer getPlayer() { return player; }
        public Pokemon getPokemon() { return pokemon; }
    }
}
