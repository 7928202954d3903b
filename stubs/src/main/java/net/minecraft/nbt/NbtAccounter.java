// Stand-in for Minecraft's NbtAccounter (host program): only what this project calls.
package net.minecraft.nbt;

public class NbtAccounter {
}
