// Stand-in for Minecraft's Connection (host program): only what this project calls.
package net.minecraft.network;

public class Connection {
}
