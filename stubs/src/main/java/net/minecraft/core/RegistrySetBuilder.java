// Stand-in for Minecraft's RegistrySetBuilder (host program): only what this project calls.
package net.minecraft.core;

public class RegistrySetBuilder {
}
