// Stand-in for Minecraft's NbtUtils (host program): only what this project calls.
package net.minecraft.nbt;

public class NbtUtils {
}
