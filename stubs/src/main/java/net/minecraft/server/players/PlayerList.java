// Stand-in for Minecraft's PlayerList (host program): only what this project calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// The players on the server; the stand-in host adds them when they join and removes them when they leave.
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void add(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        sendRecipes();
    }

    // As on joining: the server's recipes go to the client in their network form. The only client is the
    // local one of this singleplayer host (when this is its server); tags need no sending, the registries being shared.
    private void sendRecipes() {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.getSingleplayerServer() != server) return;
        FriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        new ClientboundUpdateRecipesPacket(server.getRecipeManager().getRecipes()).write(buf);
        ClientboundUpdateRecipesPacket received = new ClientboundUpdateRecipesPacket(buf);
        client.execute(() -> {
            if (client.level != null) client.level.handleUpdateRecipes(received);
        });
    }

    public void remove(ServerPlayer player) { players.remove(player); }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players)
            if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer m_11259_(UUID id) { return getPlayer(id); }
}
