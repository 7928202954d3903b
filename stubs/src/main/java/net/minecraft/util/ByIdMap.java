// Stand-in for Minecraft's ByIdMap (host program): only what this project calls.
package net.minecraft.util;

public class ByIdMap {
}
