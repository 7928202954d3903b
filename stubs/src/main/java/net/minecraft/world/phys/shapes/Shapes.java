// Stand-in for Minecraft's Shapes (host program): only what this project calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
