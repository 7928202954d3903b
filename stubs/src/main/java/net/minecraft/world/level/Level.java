// Stand-in for Minecraft's Level (host program): only what this project calls.
package net.minecraft.world.level;

public class Level {
}
