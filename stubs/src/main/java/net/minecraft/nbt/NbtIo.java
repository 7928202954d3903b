// Stand-in for Minecraft's NbtIo (host program): only what this project calls.
package net.minecraft.nbt;

public class NbtIo {
}
