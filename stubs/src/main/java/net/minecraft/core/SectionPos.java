// Stand-in for Minecraft's SectionPos (host program): only what this project calls.
package net.minecraft.core;

public class SectionPos {
    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }

    public static int m_123171_(int block) { return blockToSectionCoord(block); }
}
