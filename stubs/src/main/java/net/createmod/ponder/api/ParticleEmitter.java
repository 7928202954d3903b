// Stand-in for Ponder's ParticleEmitter (outside library): only what this project calls.
package net.createmod.ponder.api;

import net.minecraft.world.level.Level;

/** Spawns a particle at a point of a scene's world. */
@FunctionalInterface
public interface ParticleEmitter {
    void create(Level world, double x, double y, double z);
}
