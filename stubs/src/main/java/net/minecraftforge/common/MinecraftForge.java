// Stand-in for Forge's MinecraftForge (mod loader): only what this project calls.
package net.minecraftforge.common;

public class MinecraftForge {
}
