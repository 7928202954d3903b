// Stand-in for Minecraft's NbtAccounter (host program): only what this project calls.
package net.minecraft.nbt;

// Byte budget for reading NBT; the stand-in only ever hands out an unlimited one.
public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
