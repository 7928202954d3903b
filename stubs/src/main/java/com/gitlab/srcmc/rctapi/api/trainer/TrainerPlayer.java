// Stand-in for RCT's TrainerPlayer (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.util.Text;
import net.minecraft.server.level.ServerPlayer;

/** A player taking part in a battle. */
public class TrainerPlayer extends Trainer {
    private final ServerPlayer player;

    public TrainerPlayer(ServerPlayer player, Pokemon[] team) {
        super(new Text(player.getGameProfile().getName()), player, team);
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }
}
