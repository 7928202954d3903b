// Stand-in for Minecraft's CompoundTag (host program): only what this project calls.
package net.minecraft.nbt;

public class CompoundTag {
}
