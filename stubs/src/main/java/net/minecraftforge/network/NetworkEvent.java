// Stand-in for Forge's NetworkEvent (mod loader): only what this project calls.
package net.minecraftforge.network;

public class NetworkEvent {
}
