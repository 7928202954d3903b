// Stand-in for Cobblemon's DistributionUtilsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

import net.minecraft.server.MinecraftServer;

public class DistributionUtilsKt {
    /** The running server; the host sets it when a server starts and clears it when it stops. */
    private static volatile MinecraftServer server;

    public static MinecraftServer server() {
        return server;
    }

    public static void setServer(MinecraftServer running) {
        server = running;
    }
}
