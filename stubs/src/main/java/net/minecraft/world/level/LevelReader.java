// Stand-in for Minecraft's LevelReader (host program): only what this project calls.
package net.minecraft.world.level;

public class LevelReader {
}
