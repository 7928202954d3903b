// Stand-in for Minecraft's ClientGamePacketListener (host program): only what this project calls.
// The client side that game packets go to.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
