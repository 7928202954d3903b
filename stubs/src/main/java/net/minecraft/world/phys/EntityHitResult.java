// Stand-in for Minecraft's EntityHitResult (host program): only what this project calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
