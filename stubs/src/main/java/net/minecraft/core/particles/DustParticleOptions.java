// Stand-in for Minecraft's DustParticleOptions (host program): only what this project calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

// Coloured dust of a given scale.
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
