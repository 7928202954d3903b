// Stand-in for Minecraft's GsonHelper (host program): only what this project calls.
package net.minecraft.util;

public class GsonHelper {
}
