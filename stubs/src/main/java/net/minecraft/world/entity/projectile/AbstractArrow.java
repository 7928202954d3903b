// Stand-in for Minecraft's AbstractArrow (host program): only what this project calls.
package net.minecraft.world.entity.projectile;

public class AbstractArrow {
}
