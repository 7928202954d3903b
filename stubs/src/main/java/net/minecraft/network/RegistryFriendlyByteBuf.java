// Stand-in for Minecraft's RegistryFriendlyByteBuf (host program): only what this project calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
