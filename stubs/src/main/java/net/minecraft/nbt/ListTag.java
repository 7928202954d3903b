// Stand-in for Minecraft's ListTag (host program): only what this project calls.
package net.minecraft.nbt;

public class ListTag {
}
