// Stand-in for Minecraft's NonNullList (host program): only what this project calls.
package net.minecraft.core;

public class NonNullList<T> {
}
