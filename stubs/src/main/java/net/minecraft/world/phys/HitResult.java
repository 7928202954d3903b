// Stand-in for Minecraft's HitResult (host program): only what this project calls.
package net.minecraft.world.phys;

public class HitResult {
}
