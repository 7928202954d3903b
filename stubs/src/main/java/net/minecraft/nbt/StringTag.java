// Stand-in for Minecraft's StringTag (host program): only what this project calls.
package net.minecraft.nbt;

public class StringTag {
}
