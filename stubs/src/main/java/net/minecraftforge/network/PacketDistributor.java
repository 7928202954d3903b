// Stand-in for Forge's PacketDistributor (mod loader): only what this project calls.
package net.minecraftforge.network;

public class PacketDistributor {
}
