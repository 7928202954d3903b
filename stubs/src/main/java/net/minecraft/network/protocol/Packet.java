// Stand-in for Minecraft's Packet (host program): only what this project calls.
package net.minecraft.network.protocol;

public class Packet {
}
