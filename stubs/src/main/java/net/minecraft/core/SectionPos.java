// Stand-in for Minecraft's SectionPos (host program): only what this project calls.
package net.minecraft.core;

public class SectionPos {
}
