// Stand-in for NeoForge's PacketDistributor (mod loader): only what this project calls.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
