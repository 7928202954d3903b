/*
 * Lets a client ask the server for a new factory scan. The packet has no payload, and the server
 * handler decides whether to scan and send a snapshot back.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.scanner.FactoryScannerItem;
import com.jalvedex.apokinetics.content.scanner.FactoryScannerServer;
import com.jalvedex.apokinetics.registry.AKRegistries;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundFactoryScannerRefreshPacket() {
    /**
     * Nothing is written, because the packet's arrival is the whole request.
     */
    public static void encode(ServerboundFactoryScannerRefreshPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundFactoryScannerRefreshPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundFactoryScannerRefreshPacket();
    }

    public static void handle(ServerboundFactoryScannerRefreshPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        ServerPlayer player = context.getSender();
        if (player != null) {
            context.enqueueWork(() -> {
                // The checks run in order on the main thread. The player must hold a scanner, and
                // then the m_41519_ check on the scanner item must be false; if either fails, the
                // request ends silently.
                if (!FactoryScannerItem.isHoldingScanner(player)) {
                    return;
                }
                if (player.m_36335_().m_41519_(AKRegistries.FACTORY_SCANNER.get())) {
                    return;
                }
                // The configured refresh-cooldown tick value is applied to the scanner item before
                // scanAndSend runs, so no scan happens without this call first.
                player.m_36335_().m_41524_(
                        AKRegistries.FACTORY_SCANNER.get(),
                        AKConfig.FACTORY_SCANNER_REFRESH_COOLDOWN_TICKS.get()
                );
                FactoryScannerServer.scanAndSend(player);
            });
        }
        context.setPacketHandled(true);
    }
}
