// Stand-in for Minecraft's Registry (host program): only what this project calls.
package net.minecraft.core;

public class Registry<T> {
}
