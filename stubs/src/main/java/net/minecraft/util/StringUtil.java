// Stand-in for Minecraft's StringUtil (host program): only what this project calls.
package net.minecraft.util;

public class StringUtil {
}
