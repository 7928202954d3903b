// Stand-in for Minecraft's Fluids (host program): only what this project calls.
package net.minecraft.world.level.material;

public class Fluids {
}
