// Stand-in for Minecraft's Holder (host program): only what this project calls.
package net.minecraft.core;

public class Holder<T> {
}
