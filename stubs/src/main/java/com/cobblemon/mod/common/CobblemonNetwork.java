// Stand-in for Cobblemon's CobblemonNetwork (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.client.net.pasture.OpenPastureHandler;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import com.cobblemon.mod.common.net.messages.client.storage.pc.OpenPCPacket;
import com.cobblemon.mod.common.net.messages.server.pasture.PasturePokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.pasture.PasturePokemonHandler;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.LocalConnection;

/**
 * Packets are delivered in process: open-pasture and open-PC packets become that player's open screen; to the local
 * client an open-pasture packet also opens the pasture screen (on the client thread, after payloads sent before it).
 */
public class CobblemonNetwork {
    public static final CobblemonNetwork INSTANCE = new CobblemonNetwork();
    private final Map<UUID, OpenPasturePacket> openPastures = new ConcurrentHashMap<>();
    private final Map<UUID, OpenPCPacket> openPCs = new ConcurrentHashMap<>();

    public void sendPacketToPlayer(ServerPlayer player, Object packet) {
        if (packet instanceof OpenPasturePacket open) {
            openPastures.put(player.getUUID(), open);
            if (player == LocalConnection.serverPlayer && Minecraft.getInstance() != null) {
                LocalConnection.clientThread.execute(() -> OpenPastureHandler.INSTANCE.handle(open, Minecraft.getInstance()));
            }
        }
        // Any other packet is dropped here, while Cobblemon sends every packet to the client.
        if (packet instanceof OpenPCPacket open) openPCs.put(player.getUUID(), open);
    }

    /** From the local client to the integrated server, handled on the server thread for the local player. */
    public void sendToServer(Object packet) {
        ServerPlayer sender = LocalConnection.serverPlayer;
        if (sender == null) throw new IllegalStateException("Not connected to a server");
        if (packet instanceof PasturePokemonPacket pasture) {
            // Other packets are ignored here, unlike Cobblemon, which sends each one to the
            // server.
            LocalConnection.serverThread.execute(() -> PasturePokemonHandler.INSTANCE.handle(pasture, sender));
        }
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
