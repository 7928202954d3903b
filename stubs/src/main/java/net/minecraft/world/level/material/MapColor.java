// Stand-in for Minecraft's MapColor (host program): only what this project calls.
package net.minecraft.world.level.material;

public class MapColor {
}
