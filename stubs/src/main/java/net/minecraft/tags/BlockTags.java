// Stand-in for Minecraft's BlockTags (host program): only what this project calls.
package net.minecraft.tags;

public class BlockTags {
}
