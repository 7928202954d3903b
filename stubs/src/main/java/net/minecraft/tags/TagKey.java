// Stand-in for Minecraft's TagKey (host program): only what this project calls.
package net.minecraft.tags;

public class TagKey<T> {
}
