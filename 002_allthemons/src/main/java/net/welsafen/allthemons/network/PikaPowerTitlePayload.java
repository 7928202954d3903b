/*
 * Network payload with no data fields. Its unit codec writes nothing and always decodes to a fresh
 * empty instance. On receipt, handle queues PikaPowerTitleMarker.arm.
 */
package net.welsafen.allthemons.network;

import net.welsafen.allthemons.client.PikaPowerTitleMarker;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Payload without data that arms {@link PikaPowerTitleMarker} on the receiving side.
 */
public record PikaPowerTitlePayload() implements CustomPacketPayload {
    /**
     * The namespace and path form the identifier that registration uses to match this payload.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("allthemons", "pika_power_title");
    public static final Type<PikaPowerTitlePayload> TYPE = new Type<>(ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, PikaPowerTitlePayload> CODEC = StreamCodec.unit(new PikaPowerTitlePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PikaPowerTitlePayload packet, IPayloadContext context) {
        // enqueueWork runs arm on the main thread rather than the network thread.
        context.enqueueWork(PikaPowerTitleMarker::arm);
    }
}
