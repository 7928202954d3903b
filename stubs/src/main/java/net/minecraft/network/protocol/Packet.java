// Stand-in for Minecraft's Packet (host program): only what this project calls.
package net.minecraft.network.protocol;

// A message for the listener of the other side; the stand-in delivers packets in the same process.
public interface Packet<T> {
}
