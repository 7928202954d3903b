// Stand-in for Minecraft's Mth (host program): only what this project calls.
package net.minecraft.util;

public class Mth {
}
