// Stand-in for Minecraft's FriendlyByteBuf (host program): only what this project calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
