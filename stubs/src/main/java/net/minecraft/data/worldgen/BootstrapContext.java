// Stand-in for Minecraft's BootstrapContext (host program): only what this project calls.
package net.minecraft.data.worldgen;

public class BootstrapContext<T> {
}
