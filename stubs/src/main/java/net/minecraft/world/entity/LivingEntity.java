// Stand-in for Minecraft's LivingEntity (host program): only what this project calls.
package net.minecraft.world.entity;

public class LivingEntity {
}
