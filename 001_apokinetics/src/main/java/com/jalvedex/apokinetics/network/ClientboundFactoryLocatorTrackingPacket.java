/*
 * Carries a locator tracking update from server to client: a mode, a tracking id, an item stack, a
 * block position and a colour. Static factories build one packet per mode. encode and decode write
 * and read the fields in one fixed order, and handle passes the decoded packet to
 * FactoryLocatorClient on the client's main thread.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundFactoryLocatorTrackingPacket(
        int mode,
        int trackingId,
        ItemStack stack,
        BlockPos pos,
        int color
) {
    /**
     * The mode travels as a plain int, and these values 0 to 4 are the ones the factories produce;
     * decode accepts whatever int arrives.
     */
    public static final int MODE_STOP = 0;
    public static final int MODE_BLOCK = 1;
    public static final int MODE_VISIBLE = 2;
    public static final int MODE_DORMANT = 3;
    public static final int MODE_HELD = 4;

    public static ClientboundFactoryLocatorTrackingPacket stop() {
        // Unlike the three-argument form, this one names no tracking id and sends 0, together with
        // the stack and position constants shown here.
        return new ClientboundFactoryLocatorTrackingPacket(MODE_STOP, 0, ItemStack.f_41583_, BlockPos.f_121853_, 0);
    }

    public static ClientboundFactoryLocatorTrackingPacket stop(int trackingId, ItemStack stack, BlockPos pos) {
        // Every stop packet carries colour 0; only the four other modes send the caller's colour.
        return new ClientboundFactoryLocatorTrackingPacket(MODE_STOP, trackingId, stack.m_41777_(), pos, 0);
    }

    public static ClientboundFactoryLocatorTrackingPacket block(int trackingId, ItemStack stack, BlockPos pos, int color) {
        return new ClientboundFactoryLocatorTrackingPacket(MODE_BLOCK, trackingId, stack.m_41777_(), pos, color);
    }

    public static ClientboundFactoryLocatorTrackingPacket visible(int trackingId, ItemStack stack, BlockPos pos, int color) {
        return new ClientboundFactoryLocatorTrackingPacket(MODE_VISIBLE, trackingId, stack.m_41777_(), pos, color);
    }

    public static ClientboundFactoryLocatorTrackingPacket dormant(int trackingId, ItemStack stack, BlockPos pos, int color) {
        return new ClientboundFactoryLocatorTrackingPacket(MODE_DORMANT, trackingId, stack.m_41777_(), pos, color);
    }

    public static ClientboundFactoryLocatorTrackingPacket held(int trackingId, ItemStack stack, BlockPos pos, int color) {
        return new ClientboundFactoryLocatorTrackingPacket(MODE_HELD, trackingId, stack.m_41777_(), pos, color);
    }

    /**
     * This field order is the wire format. decode must read the same five fields in the same
     * sequence, or every field after the first mismatch is misread.
     */
    public static void encode(ClientboundFactoryLocatorTrackingPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.mode);
        buf.writeInt(packet.trackingId);
        buf.m_130055_(packet.stack);
        buf.m_130064_(packet.pos);
        buf.writeInt(packet.color);
    }

    public static ClientboundFactoryLocatorTrackingPacket decode(FriendlyByteBuf buf) {
        return new ClientboundFactoryLocatorTrackingPacket(
                buf.readInt(),
                buf.readInt(),
                buf.m_130267_(),
                buf.m_130135_(),
                buf.readInt()
        );
    }

    public static void handle(ClientboundFactoryLocatorTrackingPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // enqueueWork moves the work from the network thread to the main thread.
        // DistExecutor.unsafeRunWhenOn runs the inner supplier only on the client, so the
        // client-only FactoryLocatorClient is not touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> FactoryLocatorClient.handleServerTracking(packet)
        ));
        // The packet is marked handled at once, and the queued work still runs afterwards.
        context.setPacketHandled(true);
    }
}
