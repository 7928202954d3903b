// Stand-in for Minecraft's HolderLookup (host program): only what this project calls.
package net.minecraft.core;

public class HolderLookup {
}
