// Stand-in for Cobblemon's CobblemonNetwork (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import com.cobblemon.mod.common.net.messages.client.storage.pc.OpenPCPacket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;

/** Packets to a player are delivered in process: open-pasture and open-PC packets become that player's open screen. */
public class CobblemonNetwork {
    public static final CobblemonNetwork INSTANCE = new CobblemonNetwork();
    private final Map<UUID, OpenPasturePacket> openPastures = new ConcurrentHashMap<>();
    private final Map<UUID, OpenPCPacket> openPCs = new ConcurrentHashMap<>();

    public void sendPacketToPlayer(ServerPlayer player, Object packet) {
        if (packet instanceof OpenPasturePacket open) openPastures.put(player.getUUID(), open);
        if (packet instanceof OpenPCPacket open) openPCs.put(player.getUUID(), open);
    }

    /** The PC screen the player has open, or null. */
    public OpenPCPacket getOpenPC(UUID playerId) {
        return openPCs.get(playerId);
    }

    /** The pasture screen the player has open, or null. */
    public OpenPasturePacket getOpenPasture(UUID playerId) {
        return openPastures.get(playerId);
    }
}
