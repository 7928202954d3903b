// Stand-in for Minecraft's ServerPlayer (host program): only what this project calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

// A player on the integrated server.
public class ServerPlayer extends Player {
    // Told when a menu opens on the server, so the client side can build its menu and screen from
    // the same extra data; set by the client stand-in.
    public static volatile MenuOpenListener menuOpenListener;

    private final MinecraftServer server;
    private final List<Component> receivedMessages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerLevel m_284548_() { return serverLevel(); }

    public RegistryAccess registryAccess() { return level().registryAccess(); }

    // NeoForge: true only for FakePlayer.
    public boolean isFakePlayer() { return false; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) { receivedMessages.add(message); }

    // Messages sent to this player's client (chat and action bar), oldest first.
    public List<Component> getReceivedMessages() { return receivedMessages; }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> { }); }

    // Opens the provider's menu; the extra data is written for the client side's menu.
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // A menu that is already open is not closed first here, where the game closes it before
        // opening the new one.
        setContainerMenu(menu);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(buf);
        MenuOpenListener listener = menuOpenListener;
        if (listener != null) listener.opened(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    @FunctionalInterface
    public interface MenuOpenListener {
        void opened(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData);
    }
}
