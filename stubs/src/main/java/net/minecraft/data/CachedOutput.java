// Stand-in for Minecraft's CachedOutput (host program): only what this project calls.
package net.minecraft.data;

public class CachedOutput {
}
