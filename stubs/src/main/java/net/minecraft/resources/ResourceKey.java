// Stand-in for Minecraft's ResourceKey (host program): only what this project calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
