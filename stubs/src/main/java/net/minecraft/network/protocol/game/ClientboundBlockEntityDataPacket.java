// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (host program): only what this project calls.
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket {
}
