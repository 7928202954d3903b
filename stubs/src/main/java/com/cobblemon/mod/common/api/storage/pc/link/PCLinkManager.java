// Stand-in for Cobblemon's PCLinkManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.pc.link;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** One open PC link per player. */
public class PCLinkManager {
    public static final PCLinkManager INSTANCE = new PCLinkManager();
    private final Map<UUID, PCLink> links = new ConcurrentHashMap<>();

    public void addLink(PCLink link) {
        links.put(link.getPlayerID(), link);
    }

    public PCLink getLink(UUID playerID) {
        return links.get(playerID);
    }

    public void removeLink(UUID playerID) {
        links.remove(playerID);
    }
}
