// Stand-in for Minecraft's DustParticleOptions (host program): only what this project calls.
package net.minecraft.core.particles;

public class DustParticleOptions {
}
