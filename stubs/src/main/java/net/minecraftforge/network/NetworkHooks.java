// Stand-in for Forge's NetworkHooks (mod loader): only what this project calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
