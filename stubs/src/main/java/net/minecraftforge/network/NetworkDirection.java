// Stand-in for Forge's NetworkDirection (mod loader): only what this project calls.
package net.minecraftforge.network;

public class NetworkDirection {
}
