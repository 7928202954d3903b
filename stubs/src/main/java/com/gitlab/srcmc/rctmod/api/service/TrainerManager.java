// Stand-in for RCT's TrainerManager (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.service;

import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Trainer data by trainer id. */
public class TrainerManager {
    private final Map<String, TrainerMobData> data = new LinkedHashMap<>();

    public void register(String trainerId, TrainerMobData mobData) {
        data.put(trainerId, mobData);
    }

    public TrainerMobData getData(String trainerId) {
        return data.get(trainerId);
    }

    public TrainerMobData getData(TrainerMob mob) {
        return data.get(mob.getTrainerId());
    }

    /** Trainers of a series (all trainers when the series is empty). */
    public Stream<Map.Entry<String, TrainerMobData>> getAllData(String series) {
        return data.entrySet().stream().filter(e -> series == null || series.isEmpty() || e.getValue().series().isEmpty()
            || e.getValue().series().contains(series));
    }
}
