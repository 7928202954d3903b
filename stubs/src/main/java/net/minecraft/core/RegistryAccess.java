// Stand-in for Minecraft's RegistryAccess (host program): only what this project calls.
package net.minecraft.core;

public class RegistryAccess {
}
