// Stand-in for Minecraft's Tag (host program): only what this project calls.
package net.minecraft.nbt;

public class Tag {
}
