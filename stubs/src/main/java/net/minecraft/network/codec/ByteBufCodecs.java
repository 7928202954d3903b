// Stand-in for Minecraft's ByteBufCodecs (host program): only what this project calls.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
