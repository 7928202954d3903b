// Stand-in for Forge's NetworkRegistry (mod loader): only what this project calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> protocolVersion = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            protocolVersion = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        // Both ends of the local connection run this same channel, so each side must accept its own version.
        public SimpleChannel simpleChannel() {
            String version = protocolVersion.get();
            // Forge checks versions against the remote side during the handshake and disconnects
            // on a mismatch; this stub throws when the channel is built.
            if (!clientAccepted.test(version) || !serverAccepted.test(version)) {
                throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
            }
            return new SimpleChannel(name);
        }
    }
}
