// Stand-in for RCT's ServerConfig (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.config;

import java.util.ArrayList;
import java.util.List;

/** Server settings of trainer spawning (spawn chance per attempt, where trainers may spawn). */
public class ServerConfig {
    public double globalSpawnChance = 1.0;
    public double globalSpawnChanceMinimum = 0.0;
    public final List<String> dimensionBlacklist = new ArrayList<>();
    public final List<String> dimensionWhitelist = new ArrayList<>();
    public final List<String> biomeTagBlacklist = new ArrayList<>();
    public final List<String> biomeTagWhitelist = new ArrayList<>();

    public double globalSpawnChance() { return globalSpawnChance; }
    public double globalSpawnChanceMinimum() { return globalSpawnChanceMinimum; }
    public List<String> dimensionBlacklist() { return dimensionBlacklist; }
    public List<String> dimensionWhitelist() { return dimensionWhitelist; }
    public List<String> biomeTagBlacklist() { return biomeTagBlacklist; }
    public List<String> biomeTagWhitelist() { return biomeTagWhitelist; }
}
