// Stand-in for RCT's TrainerMobData (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.data.pack;

import java.util.List;
import java.util.stream.Stream;

/** Data of one trainer type. */
public record TrainerMobData(TrainerTeam trainerTeam, List<String> series, double spawnWeight,
                             List<String> biomeTagBlacklist, List<String> biomeTagWhitelist) {
    public TrainerTeam getTrainerTeam() { return trainerTeam; }
    public Stream<String> getSeries() { return series.stream(); }
    public double getSpawnWeight() { return spawnWeight; }
    public List<String> getBiomeTagBlacklist() { return biomeTagBlacklist; }
    public List<String> getBiomeTagWhitelist() { return biomeTagWhitelist; }
}
