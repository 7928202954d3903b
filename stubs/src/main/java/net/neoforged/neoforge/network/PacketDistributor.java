// Stand-in for NeoForge's PacketDistributor (mod loader): only what this project calls.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Payloads are encoded, decoded and handed to the other side's handler within this process.
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the local client has a connection; payloads to any other player have nowhere to go.
        if (player == null || player != LocalConnection.serverPlayer) return;
        deliver(payload, PayloadRegistrar.Direction.TO_CLIENT, player);
        for (CustomPacketPayload more : payloads) deliver(more, PayloadRegistrar.Direction.TO_CLIENT, player);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = LocalConnection.serverPlayer;
        if (sender == null) throw new IllegalStateException("Not connected to a server");
        deliver(payload, PayloadRegistrar.Direction.TO_SERVER, sender);
        for (CustomPacketPayload more : payloads) deliver(more, PayloadRegistrar.Direction.TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, PayloadRegistrar.Direction direction, ServerPlayer serverPlayer) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.registration(payload.type().id());
        if (registration == null) throw new IllegalArgumentException("Unregistered payload " + payload.type().id());
        if (registration.direction() != direction) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is registered " + registration.direction() + ", not " + direction);
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), serverPlayer.registryAccess());
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        boolean toServer = direction == PayloadRegistrar.Direction.TO_SERVER;
        Executor thread = toServer ? LocalConnection.serverThread : LocalConnection.clientThread;
        // The codec round trip and the handler call both happen synchronously on the sending
        // thread, before sendToPlayer or sendToServer returns, not on the receiving side after
        // network transit. Only work passed to enqueueWork moves to that side's executor.
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                return CompletableFuture.runAsync(task, thread);
            }
        });
    }
}
