// Stand-in for Minecraft's BuiltInRegistries (host program): only what this project calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
