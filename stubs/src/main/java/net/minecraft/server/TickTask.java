// Stand-in for Minecraft's TickTask (host program): only what this project calls.
package net.minecraft.server;

public class TickTask {
}
