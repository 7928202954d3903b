// Stand-in for Forge's ForgeCapabilities (mod loader): only what this project calls.
package net.minecraftforge.common.capabilities;

public class ForgeCapabilities {
}
