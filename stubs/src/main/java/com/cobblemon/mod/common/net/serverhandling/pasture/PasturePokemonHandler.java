// Stand-in for Cobblemon's PasturePokemonHandler (outside mod): only what this project calls.
package com.cobblemon.mod.common.net.serverhandling.pasture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pasture.PastureLink;
import com.cobblemon.mod.common.api.pasture.PastureLinkManager;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.net.messages.server.pasture.PasturePokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Tethers a Pokémon from the player's PC to the pasture at the player's open pasture link, in front of it. */
public class PasturePokemonHandler {
    public static final PasturePokemonHandler INSTANCE = new PasturePokemonHandler();

    public void handle(PasturePokemonPacket packet, ServerPlayer player) {
        PastureLink link = PastureLinkManager.getLinkByPlayerId(player.getUUID());
        if (link == null || !link.linkId().equals(packet.pastureId()) || !link.permissions().canPasture()) return;
        Level level = player.level();
        BlockEntity blockEntity = level.getBlockEntity(link.pos());
        BlockState state = level.getBlockState(link.pos());
        if (!(blockEntity instanceof PokemonPastureBlockEntity pasture)
            || pasture.getTetheredPokemon().size() >= link.permissions().maxPokemon()) return;
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getPC(player).get(packet.pokemonId());
        if (pokemon == null) return;
        pasture.tether(player, pokemon, state.getValue(HorizontalDirectionalBlock.FACING).getOpposite());
    }
}
