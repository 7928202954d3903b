// Stand-in for Minecraft's Direction (host program): only what this project calls.
package net.minecraft.core;

public class Direction {
}
