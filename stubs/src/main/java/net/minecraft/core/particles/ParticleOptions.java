// Stand-in for Minecraft's ParticleOptions (host program): only what this project calls.
package net.minecraft.core.particles;

// What a particle looks like; the stand-in draws no particles.
public interface ParticleOptions {
}
