// Stand-in for Cobblemon's PastureLinkManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pasture;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** One open pasture link per player. */
public class PastureLinkManager {
    private static final Map<UUID, PastureLink> LINKS = new ConcurrentHashMap<>();

    public static void createLink(UUID playerId, PastureLink link) {
        LINKS.put(playerId, link);
    }

    public static PastureLink getLinkByPlayerId(UUID playerId) {
        return LINKS.get(playerId);
    }

    public static void removeLink(UUID playerId) {
        LINKS.remove(playerId);
    }
}
