// Stand-in for Minecraft's ProjectileUtil (host program): only what this project calls.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
