// Stand-in for Minecraft's CustomPacketPayload (host program): only what this project calls.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
