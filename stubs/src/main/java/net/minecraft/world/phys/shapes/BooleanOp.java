// Stand-in for Minecraft's BooleanOp (host program): only what this project calls.
package net.minecraft.world.phys.shapes;

public class BooleanOp {
}
