// Stand-in for Minecraft's ServerPlayer (host program): only what this project calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
