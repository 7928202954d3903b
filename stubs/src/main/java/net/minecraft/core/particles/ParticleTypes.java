// Stand-in for Minecraft's ParticleTypes (host program): only what this project calls.
package net.minecraft.core.particles;

public class ParticleTypes {
}
