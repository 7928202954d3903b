// Stand-in for Forge's NetworkRegistry (mod loader): only what this project calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
