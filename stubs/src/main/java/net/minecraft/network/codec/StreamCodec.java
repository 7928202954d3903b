// Stand-in for Minecraft's StreamCodec (host program): only what this project calls.
package net.minecraft.network.codec;

public class StreamCodec<T1, T2> {
}
