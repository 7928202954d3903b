// Stand-in for Minecraft's LevelAccessor (host program): only what this project calls.
package net.minecraft.world.level;

public class LevelAccessor {
}
