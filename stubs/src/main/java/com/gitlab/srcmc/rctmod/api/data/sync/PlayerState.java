// Stand-in for RCT's PlayerState (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.data.sync;

import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

/** A player's trainer progress: defeated trainers and the series being played. */
public class PlayerState {
    private static final Map<UUID, PlayerState> STATES = new ConcurrentHashMap<>();
    private final Set<String> defeatedTrainerIds = new LinkedHashSet<>();
    private String currentSeries = "";

    public static PlayerState get(Player player) {
        return STATES.computeIfAbsent(player.getUUID(), k -> new PlayerState());
    }

    public Set<String> getDefeatedTrainerIds() { return defeatedTrainerIds; }
    public String getCurrentSeries() { return currentSeries; }
    public void setCurrentSeries(String series) { this.currentSeries = series; }

    public void addDefeat(String trainerId) {
        defeatedTrainerIds.add(trainerId);
    }

    /** A known trainer of the player's current series (or of any series when none is chosen). */
    public boolean canBattle(String trainerId) {
        TrainerMobData data = RCTMod.getInstance().getTrainerManager().getData(trainerId);
        if (data == null) return false;
        return currentSeries.isEmpty() || data.series().isEmpty() || data.series().contains(currentSeries);
    }
}
