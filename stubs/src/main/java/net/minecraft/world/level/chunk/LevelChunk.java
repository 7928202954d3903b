// Stand-in for Minecraft's LevelChunk (host program): only what this project calls.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
