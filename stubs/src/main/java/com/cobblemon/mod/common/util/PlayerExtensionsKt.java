// Stand-in for Cobblemon's PlayerExtensionsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;

public class PlayerExtensionsKt {
    /** Players currently in a battle. */
    private static final Set<UUID> IN_BATTLE = ConcurrentHashMap.newKeySet();

    public static boolean isInBattle(ServerPlayer player) {
        return IN_BATTLE.contains(player.getUUID());
    }

    public static void setInBattle(ServerPlayer player, boolean inBattle) {
        if (inBattle) IN_BATTLE.add(player.getUUID()); else IN_BATTLE.remove(player.getUUID());
    }
}
