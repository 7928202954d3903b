// Stand-in for Minecraft's ServerLevel (host program): only what this project calls.
package net.minecraft.server.level;

public class ServerLevel {
}
