// Stand-in for RCT's RCTMod (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api;

import com.gitlab.srcmc.rctmod.api.config.ServerConfig;
import com.gitlab.srcmc.rctmod.api.service.TrainerManager;
import com.gitlab.srcmc.rctmod.api.service.TrainerSpawner;

public class RCTMod {
    private static final RCTMod INSTANCE = new RCTMod();
    private final TrainerManager trainerManager = new TrainerManager();
    private final TrainerSpawner trainerSpawner = new TrainerSpawner();
    private final ServerConfig serverConfig = new ServerConfig();

    public static RCTMod getInstance() { return INSTANCE; }
    public TrainerManager getTrainerManager() { return trainerManager; }
    public TrainerSpawner getTrainerSpawner() { return trainerSpawner; }
    public ServerConfig getServerConfig() { return serverConfig; }
}
