/*
 * Carries a Factory Locator tracking request from client to server. It either starts tracking with
 * a stack, position, colour and entity id, or stops the given tracking id. A boolean flag picks
 * the case, encode and decode share one fixed field order, and handle forwards the request to
 * FactoryLocatorServerTracker on the server's main thread.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.content.locator.FactoryLocatorServerTracker;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundFactoryLocatorTrackingPacket(
        boolean stop,
        int trackingId,
        ItemStack stack,
        BlockPos pos,
        int color,
        int entityId
) {
    public static ServerboundFactoryLocatorTrackingPacket start(int trackingId, ItemStack stack, BlockPos pos, int color, int entityId) {
        return new ServerboundFactoryLocatorTrackingPacket(false, trackingId, stack.m_41777_(), pos, color, entityId);
    }

    public static ServerboundFactoryLocatorTrackingPacket stop(int trackingId) {
        // A stop request still fills every field, so both cases share one wire layout. The handler
        // uses only the tracking id for a stop, and the entity id sent is -1.
        return new ServerboundFactoryLocatorTrackingPacket(true, trackingId, ItemStack.f_41583_, BlockPos.f_121853_, 0, -1);
    }

    /**
     * decode reads these six fields back in this order, so changing only one side shifts every
     * field after the change.
     */
    public static void encode(ServerboundFactoryLocatorTrackingPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.stop);
        buf.writeInt(packet.trackingId);
        buf.m_130055_(packet.stack);
        buf.m_130064_(packet.pos);
        buf.writeInt(packet.color);
        buf.writeInt(packet.entityId);
    }

    public static ServerboundFactoryLocatorTrackingPacket decode(FriendlyByteBuf buf) {
        return new ServerboundFactoryLocatorTrackingPacket(
                buf.readBoolean(),
                buf.readInt(),
                buf.m_130267_(),
                buf.m_130135_(),
                buf.readInt(),
                buf.readInt()
        );
    }

    public static void handle(ServerboundFactoryLocatorTrackingPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        ServerPlayer player = context.getSender();
        // Without a sending player the request is dropped, but it is still marked handled.
        if (player != null) {
            context.enqueueWork(() -> {
                // The flag chooses between stopping by tracking id alone and starting with all the
                // fields that were sent.
                if (packet.stop()) {
                    FactoryLocatorServerTracker.stopTracking(player, packet.trackingId());
                } else {
                    FactoryLocatorServerTracker.startClientTracking(
                            player,
                            packet.trackingId(),
                            packet.stack(),
                            packet.pos(),
                            packet.color(),
                            packet.entityId()
                    );
                }
            });
        }
        context.setPacketHandled(true);
    }
}
