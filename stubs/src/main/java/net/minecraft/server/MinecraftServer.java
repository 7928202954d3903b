// Stand-in for Minecraft's MinecraftServer (host program): only what this project calls.
package net.minecraft.server;

public class MinecraftServer {
}
