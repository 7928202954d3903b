// Stand-in for Cobblemon's Cobblemon (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.api.storage.player.PlayerDataManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

/** The mod object (Kotlin object: static fields and INSTANCE getters both work). */
public class Cobblemon {
    public static final String MODID = "cobblemon";
    public static final Cobblemon INSTANCE = new Cobblemon();
    /**
     * This config starts with default values and is never read from a file here, unlike Cobblemon,
     * which loads its config at startup.
     */
    public static CobblemonConfig config = new CobblemonConfig();
    public static final PlayerDataManager playerDataManager = new PlayerDataManager();
    private final PokemonStoreManager storage = new PokemonStoreManager();

    public CobblemonConfig getConfig() {
        return config;
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }
}
