// Stand-in for Minecraft's NbtOps (host program): only what this project calls.
package net.minecraft.nbt;

public class NbtOps {
}
