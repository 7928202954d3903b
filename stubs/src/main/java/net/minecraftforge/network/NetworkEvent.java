// Stand-in for Forge's NetworkEvent (mod loader): only what this project calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    // What a packet handler gets: the direction, the sending player (server side only) and the receiving side's thread.
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, direction == NetworkDirection.PLAY_TO_SERVER ? LocalConnection.serverThread : LocalConnection.clientThread);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
