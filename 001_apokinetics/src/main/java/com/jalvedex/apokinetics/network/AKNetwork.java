/*
 * Sets up the mod's single Forge SimpleChannel and registers its five packet types: two go to
 * clients and three go to the server, each with its own encoder, decoder and handler. register
 * must run before any packet is sent or received. Both sides must register in the same order,
 * because that order assigns the numeric message ids. The two send helpers route outgoing packets
 * through this channel.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.Apokinetics;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AKNetwork {
    /**
     * Each side checks the other's version against this exact string, so a client and server with
     * different values will not connect on this channel.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(Apokinetics.loc("main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();
    /**
     * Incremented once per registration, so the five types get ids 0 to 4 in the order below;
     * reordering the registrations changes the ids.
     */
    private static int messageId;
    private static boolean registered;

    private AKNetwork() {
    }

    public static void register() {
        // Makes repeated calls harmless; without it a second call would register the same five
        // types again under ids 5 to 9.
        if (registered) {
            return;
        }
        registered = true;

        // consumerNetworkThread runs each handle method on the network thread, which is why every
        // handler passes its game work to enqueueWork.
        CHANNEL.messageBuilder(ClientboundFactoryLocatorTrackingPacket.class, messageId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFactoryLocatorTrackingPacket::encode)
                .decoder(ClientboundFactoryLocatorTrackingPacket::decode)
                .consumerNetworkThread(ClientboundFactoryLocatorTrackingPacket::handle)
                .add();

        CHANNEL.messageBuilder(ClientboundFactoryScannerPacket.class, messageId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFactoryScannerPacket::encode)
                .decoder(ClientboundFactoryScannerPacket::decode)
                .consumerNetworkThread(ClientboundFactoryScannerPacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundFactoryLocatorColorPacket.class, messageId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundFactoryLocatorColorPacket::encode)
                .decoder(ServerboundFactoryLocatorColorPacket::decode)
                .consumerNetworkThread(ServerboundFactoryLocatorColorPacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundFactoryLocatorTrackingPacket.class, messageId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundFactoryLocatorTrackingPacket::encode)
                .decoder(ServerboundFactoryLocatorTrackingPacket::decode)
                .consumerNetworkThread(ServerboundFactoryLocatorTrackingPacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundFactoryScannerRefreshPacket.class, messageId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundFactoryScannerRefreshPacket::encode)
                .decoder(ServerboundFactoryScannerRefreshPacket::decode)
                .consumerNetworkThread(ServerboundFactoryScannerRefreshPacket::handle)
                .add();
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // PacketDistributor.PLAYER sends to that one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
