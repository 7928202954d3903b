// Stand-in for Forge's network connection (mod loader): only what this project calls.
// The stand-in host's single connection (singleplayer: client and integrated server in one process).
package net.minecraftforge.network;

import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public final class LocalConnection {
    // The integrated server's player for the local client; null while no client is connected.
    public static volatile ServerPlayer serverPlayer;
    // Where enqueued packet work runs on each side; the host sets its main-thread executors.
    public static volatile Executor serverThread = Runnable::run;
    public static volatile Executor clientThread = Runnable::run;

    private LocalConnection() {
    }
}
